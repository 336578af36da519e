/*
 * Ordering that forwards compare, hashCode and toString to the single comparator given at
 * construction, which must not be null.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

/**
 * An ordering which uses a specific comparator to order elements.
 */
public final class ComparatorOrdering<T> extends Ordering<T> implements Serializable {

  public ComparatorOrdering(Comparator<T> comparator) {
    comparator.getClass(); // null check
    this.comparator = comparator;
  }

  public final Comparator<T> comparator;

  @Override
  public int compare(T a, T b) {
    return comparator.compare(a, b);
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    // Any ComparatorOrdering matches when the wrapped comparators are equal, whatever its type
    // parameter. This agrees with hashCode, which also depends only on the comparator.
    if (object instanceof ComparatorOrdering) {
      ComparatorOrdering<?> that = (ComparatorOrdering<?>) object;
      return this.comparator.equals(that.comparator);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return comparator.hashCode();
  }

  @Override
  public String toString() {
    return comparator.toString();
  }

}
