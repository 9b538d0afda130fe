/*
 * Declares list operations that take this package's functional types; the spliterator and stream
 * accessors carry a _2 suffix.
 */
package j$.util;

import j$.util.function.Consumer;
import j$.util.function.Predicate;
import j$.util.function.UnaryOperator;
import j$.util.stream.Stream;

public interface List<E> {

    void forEach(Consumer<? super E> consumer);

    boolean removeIf(Predicate<? super E> predicate);

    void replaceAll(UnaryOperator<E> operator);

    Spliterator<E> spliterator_2();

    Stream<E> stream_2();

    Stream<E> parallelStream_2();
}
