/*
 * Single-method function mapping a value to one of the same type.
 */
package j$.util.function;

@FunctionalInterface
public interface UnaryOperator<T> {

    T apply(T t);
}
