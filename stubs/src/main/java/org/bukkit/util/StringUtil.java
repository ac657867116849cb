// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {

	private StringUtil() {
	}

	/** Adds the originals that start with the token, in any case. */
	public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
		for (String s : originals) {
			if (s.regionMatches(true, 0, token, 0, token.length())) {
				collection.add(s);
			}
		}
		return collection;
	}
}
