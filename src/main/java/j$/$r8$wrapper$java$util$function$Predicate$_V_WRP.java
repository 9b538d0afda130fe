/*
 * Adapts a java.util Predicate to the j$ Predicate interface through a method reference.
 */
package j$;

public final class $r8$wrapper$java$util$function$Predicate$_V_WRP {

    public static <T> j$.util.function.Predicate<T> convert(java.util.function.Predicate<T> f) {
        return f::test;
    }
}
