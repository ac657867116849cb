/*
 * A one-method test on a value, with two shared raw constants that accept or reject anything.
 */
package io.github.telmetia.uhcrun.version;

public interface Predicate<T> {
	public static final Predicate TRUE = new Predicate() {
		@Override
		public boolean test(Object t) {
			return true;
		}
	};
	public static final Predicate FALSE = new Predicate() {
		@Override
		public boolean test(Object t) {
			return false;
		}
	};
	public boolean test(T t);
}
