/*
 * Checked exception for malformed versions; its constructor is package-private.
 */
package io.github.telmetia.uhcrun.update;

public class InvalidVersionException extends Exception {

	private static final long serialVersionUID = 1L;

	InvalidVersionException(String message) {
		super(message);
	}
}
