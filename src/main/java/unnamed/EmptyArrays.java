/*
 * Shared zero-length ValueSource2 array, reusable wherever an empty one is needed.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyArrays implements Serializable {
  public static final ValueSource2[] EMPTY = new ValueSource2[0];
}
