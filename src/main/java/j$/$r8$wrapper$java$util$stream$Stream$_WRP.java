/*
 * Converts a j$ stream back to the java.util stream it wraps.
 */
package j$;

public final class $r8$wrapper$java$util$stream$Stream$_WRP {

    public static <T> java.util.stream.Stream<T> convert(j$.util.stream.Stream<T> stream) {
        return stream.unwrap();
    }
}
