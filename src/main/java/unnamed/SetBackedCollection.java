package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * A {@link Collection} whose elements can also be obtained as a {@link Set}.
 */
public interface SetBackedCollection<E> extends Collection<E> {
  /**
   * Returns the elements as a set.
   */
  Set<E> asSet();
}
