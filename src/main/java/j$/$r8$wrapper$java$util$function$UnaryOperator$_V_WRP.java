/*
 * Adapts a java.util UnaryOperator to the j$ UnaryOperator interface through a method reference.
 */
package j$;

public final class $r8$wrapper$java$util$function$UnaryOperator$_V_WRP {

    public static <T> j$.util.function.UnaryOperator<T> convert(java.util.function.UnaryOperator<T> f) {
        return f::apply;
    }
}
