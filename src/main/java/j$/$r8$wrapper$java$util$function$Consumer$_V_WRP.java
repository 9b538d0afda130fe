package j$;

/** Desugaring runtime: turns a java.util.function.Consumer into the j$ one. */
public final class $r8$wrapper$java$util$function$Consumer$_V_WRP {

    public static <T> j$.util.function.Consumer<T> convert(java.util.function.Consumer<T> f) {
        return f::accept;
    }
}
