/*
 * Shared ordering, equality and hashing for boolean typed values. Values of different types are
 * ordered by getTypeOrder, which is 31 for booleans. Within booleans, false sorts before true.
 */
package unnamed;

public abstract class AbstractBooleanValue implements TypedBooleanValue {
  @Override
  public final int compareTo(Object other) {
    TypedValue that = (TypedValue) other;
    int result = ImageBindings.compareInts(getTypeOrder(), that.getTypeOrder());
    if (result == 0) {
      // Subclasses must be BooleanValueImpl, because the raw field is read through this cast.
      boolean value = ((BooleanValueImpl) this).value;
      // Equal values give 0, otherwise this value decides the sign; for example, true against
      // false gives 1.
      result = ((value == ((TypedBooleanValue) that).getValue()) ? 0 : (value ? 1 : -1));
    }
    return result;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof TypedBooleanValue) {
      return ((BooleanValueImpl) this).value == ((TypedBooleanValue) other).getValue();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return ((BooleanValueImpl) this).value ? 1 : 0;
  }

  @Override
  public final int getTypeOrder() {
    return 31;
  }
}
