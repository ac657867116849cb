package io.github.telmetia.uhcrun.version;

/**
 * A version as the text it was read from, e.g. "1.8.8-R0.1-SNAPSHOT" or "v1_8_R3".
 */
public class Version<T> {
	private final String version;
	
	public Version(String version) {
		this.version = version;
	}
	
	@Override
	public String toString() {
		return version;
	}
}
