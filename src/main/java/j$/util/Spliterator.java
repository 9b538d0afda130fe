package j$.util;

/** Desugaring runtime: a spliterator as the j$ types hand it on, over a java.util one. */
@FunctionalInterface
public interface Spliterator<T> {

    java.util.Spliterator<T> unwrap();
}
