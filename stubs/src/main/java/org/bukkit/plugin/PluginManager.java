// Stand-in for the Bukkit 1.8.8 API: plug-ins by name, and event handlers found through
// @EventHandler, called in the order they were registered.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private static final class Handler {
		Listener listener;
		Method method;
		EventHandler annotation;
		Plugin plugin;
	}

	private final Logger logger;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Logger logger) {
		this.logger = logger;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	/** Stand-in: the server adds each plug-in it loads. */
	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	/**
	 * Bukkit also fires a PluginEnableEvent once a plug-in is enabled, which this stub never does.
	 */
	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			return;
		}
		plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName(), e);
			e.printStackTrace();
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), e);
			e.printStackTrace();
		}
		// Only handlers and tasks are dropped here, whereas Bukkit also unregisters the plug-in's
		// services and plugin channels and fires a PluginDisableEvent.
		handlers.removeIf(h -> h.plugin == plugin);
		Bukkit.getScheduler().cancelTasks(plugin);
	}

	/**
	 * The handler's priority is stored but never used, so calls follow registration order, and a
	 * disabled plug-in is accepted, where Bukkit orders by priority and refuses a plug-in that is
	 * not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		List<Method> methods = new ArrayList<>();
		for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			methods.addAll(Arrays.asList(c.getDeclaredMethods()));
		}
		methods.sort(Comparator.comparing(Method::getName));
		for (Method m : methods) {
			EventHandler annotation = m.getAnnotation(EventHandler.class);
			if (annotation == null || m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				continue;
			}
			m.setAccessible(true);
			Handler h = new Handler();
			h.listener = listener;
			h.method = m;
			h.annotation = annotation;
			h.plugin = plugin;
			handlers.add(h);
		}
	}

	/** Each handler whose parameter type takes the event; an exception in one is logged. */
	public void callEvent(Event event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (!h.method.getParameterTypes()[0].isInstance(event) || !h.plugin.isEnabled()
					|| h.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName(), e.getCause());
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
