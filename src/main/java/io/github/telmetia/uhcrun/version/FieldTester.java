/*
 * Gets a tester for the object from TesterFactory, runs it and returns its result.
 */
package io.github.telmetia.uhcrun.version;

public class FieldTester {
	
	public static <T> boolean isInitialized(T t) {
		return TesterFactory.<T>getUnitTester(t).test();
	}
	
	public static <T> boolean isFullyInitialized(T t) {
		return TesterFactory.<T>getInheritanceTester(t).test();
	}
}
