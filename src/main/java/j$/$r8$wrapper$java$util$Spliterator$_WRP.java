/*
 * Converts a j$ spliterator back to the java.util spliterator it wraps.
 */
package j$;

public final class $r8$wrapper$java$util$Spliterator$_WRP {

    public static <T> java.util.Spliterator<T> convert(j$.util.Spliterator<T> spliterator) {
        return spliterator.unwrap();
    }
}
