/*
 * Functional wrapper whose only method yields a java.util.stream.Stream on demand.
 */
package j$.util.stream;

@FunctionalInterface
public interface Stream<T> {

    java.util.stream.Stream<T> unwrap();
}
