package j$.util;

/** Desugaring runtime: a j$ spliterator over a java.util one. */
@FunctionalInterface
public interface Spliterator<T> {

    java.util.Spliterator<T> unwrap();
}
