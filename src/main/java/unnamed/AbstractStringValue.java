/*
 * String typed values are ordered first by type order, which is 23 here, and then by
 * String.compareTo. They are equal to any TypedStringValue with the same text.
 */
package unnamed;

public abstract class AbstractStringValue implements TypedStringValue {

    @Override
    public final int compareTo(Object other) {
        TypedValue that = (TypedValue) other;
        int result = ImageBindings.compareInts(getTypeOrder(), that.getTypeOrder());
        if (result == 0) {
            // Requires this to be a StringValueImpl and, once the type orders match, the other
            // value to be a TypedStringValue; for example, "ab" against "b" gives a negative
            // result.
            result = ((StringValueImpl) this).getValue().compareTo(((TypedStringValue) that).getValue());
        }
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof TypedStringValue) {
            return ((StringValueImpl) this).getValue().equals(((TypedStringValue) other).getValue());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, because equal text gives an equal hash.
        return ((StringValueImpl) this).getValue().hashCode();
    }

    @Override
    public final int getTypeOrder() {
        return 23;
    }
}
