package unnamed;

/** Stand-in for the Kotlin runtime's Intrinsics under the short name pm1: Preconditions2's checks (a, e, f, g). */
public final class pm1 {
    public static boolean a(Object first, Object second) {
        return Preconditions2.areEqual(first, second);
    }

    public static void e(Object value, String expression) {
        Preconditions2.checkNotNullExpressionValue(value, expression);
    }

    public static void f(Object value, String parameter) {
        Preconditions2.checkNotNullParameter(value, parameter);
    }

    public static void g(Object value, String parameter) {
        Preconditions2.checkNotNullParameter(value, parameter);
    }
}
