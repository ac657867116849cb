/*
 * Pairs a predicate with one value so that test() can apply it later.
 */
package io.github.telmetia.uhcrun.version;

public class Tester<T> {
	Predicate<T> predicate;
	T object;
	
	public Tester(Predicate<T> tester, T testee) {
		this.predicate = tester;
		this.object = testee;
	}
	
	public boolean test() {
		return predicate.test(object);
	}
	
}
