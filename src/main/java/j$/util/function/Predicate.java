package j$.util.function;

/** Desugaring runtime: java.util.function.Predicate under its j$ name. */
@FunctionalInterface
public interface Predicate<T> {

    boolean test(T t);
}
