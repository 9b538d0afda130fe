package j$.util.stream;

/** Desugaring runtime: a j$ stream over a java.util.stream one. */
@FunctionalInterface
public interface Stream<T> {

    java.util.stream.Stream<T> unwrap();
}
