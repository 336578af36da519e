/* Stand-in for the Kotlin runtime's Intrinsics as the copies name it: equality of two possibly null values, and the
 * checks that a parameter or an expression's value is not null. */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Preconditions2 {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
