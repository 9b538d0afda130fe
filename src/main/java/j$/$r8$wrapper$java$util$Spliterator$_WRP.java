package j$;

/** Desugaring runtime: hands a j$ spliterator on as the java.util one it wraps. */
public final class $r8$wrapper$java$util$Spliterator$_WRP {

    public static <T> java.util.Spliterator<T> convert(j$.util.Spliterator<T> spliterator) {
        return spliterator.unwrap();
    }
}
