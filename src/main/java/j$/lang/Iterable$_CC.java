package j$.lang;

import j$.util.function.Consumer;

import java.util.Objects;

/** Desugaring runtime: the default body of Iterable.forEach. */
public final class Iterable$_CC {

    public static <T> void $default$forEach(Iterable<T> iterable, Consumer<? super T> consumer) {
        Objects.requireNonNull(consumer);
        for (T t : iterable) {
            consumer.accept(t);
        }
    }
}
