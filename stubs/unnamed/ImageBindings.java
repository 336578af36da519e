/* Stand-in for the Kotlin runtime's map helpers as the copies name them: the capacity of a hash set or map for a size. */
package unnamed;

import kotlin.collections.MapsKt;

public final class ImageBindings {
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
