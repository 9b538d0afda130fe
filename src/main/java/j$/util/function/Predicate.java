/*
 * Single-method test that returns true or false for one value.
 */
package j$.util.function;

@FunctionalInterface
public interface Predicate<T> {

    boolean test(T t);
}
