/*
 * Default forEach for an Iterable. It rejects a null consumer up front, even for an empty
 * iterable, then feeds the consumer each element in iteration order.
 */
package j$.lang;

import j$.util.function.Consumer;

import java.util.Objects;

public final class Iterable$_CC {

    public static <T> void $default$forEach(Iterable<T> iterable, Consumer<? super T> consumer) {
        Objects.requireNonNull(consumer);
        for (T t : iterable) {
            consumer.accept(t);
        }
    }
}
