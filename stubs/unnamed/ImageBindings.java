/* Stand-in for the Kotlin runtime's helpers as the copies name them: the capacity of a hash set or map for a size,
   the comparison of two ints. */
package unnamed;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImageBindings {
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int compareInts(int first, int second) {
        return Intrinsics.compare(first, second);
    }
}
