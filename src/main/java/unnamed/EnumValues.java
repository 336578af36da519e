package unnamed;

/**
 * Helpers of the enums that the app keeps as ints, numbered from 1.
 */
public final class EnumValues {

    private EnumValues() {
    }

    /** Whether two such values are the same. */
    public static boolean areEqual(int first, int second) {
        return first == second;
    }

    /** The hash of such a value. */
    public static int hashOf(int value) {
        return value;
    }

    /** The values 1..count of such an enum. */
    public static int[] ordinals(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
