/*
 * Integer value with the fixed type number 4 that orders first by type and then by value, and
 * counts as equal to any HasValue holding the same int.
 */
package unnamed;

public final class IntValueComparable implements ReadableValue, HasValue {
  public final int value;

  public IntValueComparable(int value) {
    this.value = value;
  }

  @Override
  public final int getType() {
    return 4;
  }

  @Override
  public final int getValue() {
    return value;
  }

  @Override
  public final int hashCode() {
    return value;
  }

  public final boolean isEqualValue(Object other) {
    return (other instanceof HasValue) && (value == ((HasValue) other).getValue());
  }

  /**
   * An argument of a different type orders by type number alone. The argument must be a
   * ReadableValue, and also a HasValue when its type is 4, or a cast throws ClassCastException.
   */
  public final int compareValue(Object other) {
    ReadableValue o = (ReadableValue) other;
    int typeDiff = ImageBindings.compareInts(4, o.getType());
    if (typeDiff == 0) {
      // Same type, so compare values
      return ImageBindings.compareInts(value, ((HasValue) o).getValue());
    }
    return typeDiff;
  }

  @Override
  public final int compareTo(Object o) {
    return compareValue(o);
  }

  @Override
  public final boolean equals(Object o) {
    return isEqualValue(o);
  }
}
