// Stand-in for the Bukkit 1.8.8 API: what plugin.yml says (name, main, version, commands and
// permission defaults).
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
	private final Map<String, String> permissionDefaults = new LinkedHashMap<>();

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
	}

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		YamlConfiguration yml = new YamlConfiguration();
		yml.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		// A missing name, version or main becomes null here, where Bukkit throws
		// InvalidDescriptionException for each.
		name = yml.getString("name");
		version = yml.getString("version");
		main = yml.getString("main");
		Object cmds = yml.get("commands");
		if (cmds instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) cmds).entrySet()) {
				commands.put(e.getKey(), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : new LinkedHashMap<>());
			}
		}
		Object perms = yml.get("permissions");
		if (perms instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) perms).entrySet()) {
				Object def = e.getValue() instanceof Map ? ((Map<String, Object>) e.getValue()).get("default") : null;
				// A permission without its own default gets op here, where Bukkit falls back to
				// the file's default-permission value.
				permissionDefaults.put(e.getKey(), def == null ? "op" : def.toString());
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public String getFullName() {
		return name + " v" + version;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}

	/** Stand-in helper (not Bukkit API): each declared permission with its default (true, false, op, not op). */
	public Map<String, String> getPermissionDefaults() {
		return permissionDefaults;
	}
}
