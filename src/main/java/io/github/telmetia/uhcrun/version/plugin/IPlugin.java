/*
 * Abstract base whose subclasses report whether they are enabled.
 */
package io.github.telmetia.uhcrun.version.plugin;

public abstract class IPlugin {

	public abstract boolean isEnabled();
	
}
