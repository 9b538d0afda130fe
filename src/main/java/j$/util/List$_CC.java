/*
 * Static helpers that give any java.util.List replaceAll, sort and spliterator behaviour built
 * only from its ListIterator, toArray and the platform Spliterators.
 */
package j$.util;

import j$.util.function.UnaryOperator;

import java.util.Arrays;
import java.util.Comparator;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Spliterators;

public final class List$_CC {

    public static <E> void $default$replaceAll(java.util.List<E> list, UnaryOperator<E> operator) {
        Objects.requireNonNull(operator);
        ListIterator<E> it = list.listIterator();
        while (it.hasNext()) {
            it.set(operator.apply(it.next()));
        }
    }

    /**
     * Sorts a copy from toArray, then writes it back position by position with set, so the list
     * needs set but not add or remove; a null comparator makes Arrays.sort use natural order.
     */
    public static <E> void $default$sort(java.util.List<E> list, Comparator<? super E> comparator) {
        Object[] sorted = list.toArray();
        Arrays.sort(sorted, (Comparator<Object>) comparator);
        ListIterator<E> it = list.listIterator();
        for (Object e : sorted) {
            it.next();
            it.set((E) e);
        }
    }

    public static <E> Spliterator<E> $default$spliterator(java.util.List<E> list) {
        // Each unwrap call builds a new ORDERED spliterator over the list.
        return () -> Spliterators.spliterator(list, java.util.Spliterator.ORDERED);
    }
}
