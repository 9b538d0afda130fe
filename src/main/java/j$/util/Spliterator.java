/*
 * Functional wrapper whose only method yields a java.util.Spliterator on demand.
 */
package j$.util;

@FunctionalInterface
public interface Spliterator<T> {

    java.util.Spliterator<T> unwrap();
}
