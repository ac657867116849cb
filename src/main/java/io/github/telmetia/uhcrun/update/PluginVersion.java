package io.github.telmetia.uhcrun.update;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The dotted version number found in a release name, e.g. "UHCRun 1.2.10" gives 1, 2, 10.
 */
public class PluginVersion {

	private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)+");

	private final int[] numbers;

	PluginVersion(String text) throws InvalidVersionException {
		Matcher matcher = VERSION.matcher(text == null ? "" : text);
		if (!matcher.find()) {
			throw new InvalidVersionException("No version found in \"" + text + "\"");
		}
		String[] parts = matcher.group().split("\\.");
		numbers = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			numbers[i] = Integer.parseInt(parts[i]);
		}
	}

	/**
	 * Compares part by part; a missing part counts as 0, so 1.2 and 1.2.0 are the same version.
	 */
	public boolean isNewerThan(PluginVersion other) {
		for (int i = 0; i < Math.max(numbers.length, other.numbers.length); i++) {
			int mine = i < numbers.length ? numbers[i] : 0;
			int theirs = i < other.numbers.length ? other.numbers[i] : 0;
			if (mine != theirs) {
				return mine > theirs;
			}
		}
		return false;
	}
}
