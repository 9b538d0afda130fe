package j$;

/** Desugaring runtime: turns a java.util.function.UnaryOperator into the j$ one. */
public final class $r8$wrapper$java$util$function$UnaryOperator$_V_WRP {

    public static <T> j$.util.function.UnaryOperator<T> convert(java.util.function.UnaryOperator<T> f) {
        return f::apply;
    }
}
