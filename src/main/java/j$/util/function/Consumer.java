/*
 * Single-method callback that receives one value and returns nothing.
 */
package j$.util.function;

@FunctionalInterface
public interface Consumer<T> {

    void accept(T t);
}
