/*
 * Adapts a java.util Consumer to the j$ Consumer interface through a method reference.
 */
package j$;

public final class $r8$wrapper$java$util$function$Consumer$_V_WRP {

    public static <T> j$.util.function.Consumer<T> convert(java.util.function.Consumer<T> f) {
        return f::accept;
    }
}
