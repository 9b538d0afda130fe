/*
 * Default stream, parallelStream and removeIf for a collection, built on its spliterator and
 * iterator.
 */
package j$.util;

import j$.util.function.Predicate;
import j$.util.stream.Stream;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Spliterators;
import java.util.stream.StreamSupport;

public final class Collection$_CC {

    public static <E> Stream<E> $default$stream(Collection<E> collection) {
        // Characteristics 0 adds nothing beyond the SIZED flags that Spliterators derives from the
        // collection's size.
        return () -> StreamSupport.stream(Spliterators.spliterator(collection, 0), false);
    }

    public static <E> Stream<E> $default$parallelStream(Collection<E> collection) {
        return () -> StreamSupport.stream(Spliterators.spliterator(collection, 0), true);
    }

    public static <E> boolean $default$removeIf(Collection<E> collection, Predicate<? super E> predicate) {
        Objects.requireNonNull(predicate);
        boolean removed = false;
        Iterator<E> it = collection.iterator();
        while (it.hasNext()) {
            if (predicate.test(it.next())) {
                // Removal goes through the iterator, so it is allowed during traversal. A
                // collection whose iterator cannot remove throws UnsupportedOperationException on
                // the first match.
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
