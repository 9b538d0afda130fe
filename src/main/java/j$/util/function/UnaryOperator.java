package j$.util.function;

/** Desugaring runtime: java.util.function.UnaryOperator under its j$ name. */
@FunctionalInterface
public interface UnaryOperator<T> {

    T apply(T t);
}
