package j$;

/** Desugaring runtime: hands a j$ stream on as the java.util.stream one it wraps. */
public final class $r8$wrapper$java$util$stream$Stream$_WRP {

    public static <T> java.util.stream.Stream<T> convert(j$.util.stream.Stream<T> stream) {
        return stream.unwrap();
    }
}
