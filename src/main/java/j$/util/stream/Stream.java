package j$.util.stream;

/** Desugaring runtime: a stream as the j$ types hand it on, over a java.util.stream one. */
@FunctionalInterface
public interface Stream<T> {

    java.util.stream.Stream<T> unwrap();
}
