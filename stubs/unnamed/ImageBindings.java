/*
 * Stand-in for the Kotlin runtime's map helpers as the copies name them: the capacity of a hash set or map for a size;
 * and for the int comparison (Guava's Ints.compare) that the dex reader's copy RangeKey orders value types by, and
 * that the typed values' copies (compareInts) order their types by.
 */
package unnamed;

import kotlin.collections.MapsKt;

public final class ImageBindings {
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int compareByType(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareInts(int first, int second) {
        return Integer.compare(first, second);
    }
}
