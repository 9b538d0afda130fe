package j$.util.function;

/** Desugaring runtime: java.util.function.Consumer under its j$ name. */
@FunctionalInterface
public interface Consumer<T> {

    void accept(T t);
}
