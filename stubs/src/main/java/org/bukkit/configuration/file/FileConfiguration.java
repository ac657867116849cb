// Stand-in for the Bukkit 1.8.8 API: nested values addressed by dotted paths, over optional
// defaults. A missing value reads as false, 0, null or an empty list.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

	protected final Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public abstract void save(File file) throws IOException;

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/** What a save writes: the values, laid over the defaults when those are copied. */
	protected Map<String, Object> values() {
		if (!options.copyDefaults() || defaults == null) {
			return root;
		}
		Map<String, Object> values = new LinkedHashMap<>();
		merge(values, defaults.values());
		merge(values, root);
		return values;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			if (e.getValue() instanceof Map) {
				Object node = into.get(e.getKey());
				if (!(node instanceof Map)) {
					node = new LinkedHashMap<String, Object>();
					into.put(e.getKey(), node);
				}
				merge((Map<String, Object>) node, (Map<String, Object>) e.getValue());
			} else {
				into.put(e.getKey(), e.getValue());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
		}
		return node != null || defaults == null ? node : defaults.get(path);
	}

	/** A dotted path makes nested sections; null removes the value. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = node.get(keys[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				node.put(keys[i], next);
			}
			node = (Map<String, Object>) next;
		}
		if (value == null) {
			node.remove(keys[keys.length - 1]);
		} else {
			node.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/** Numbers and numeric strings of the list; never null. */
	public List<Long> getLongList(String path) {
		List<Long> result = new ArrayList<>();
		Object value = get(path);
		for (Object o : value instanceof List ? (List<?>) value : new ArrayList<>()) {
			try {
				result.add(o instanceof Number ? ((Number) o).longValue() : Long.valueOf(String.valueOf(o)));
			} catch (NumberFormatException e) {
				// Not a number: left out, as Bukkit does.
			}
		}
		return result;
	}
}
