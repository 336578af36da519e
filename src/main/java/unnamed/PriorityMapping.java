/*
 * Two-way lookup between TransportPriority values and the integers 0, 1 and 2, built once in
 * static initialization. valueByPriority is filled first and priorityByValue is derived from it,
 * so both tables start with the same three pairs.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;

public final class PriorityMapping {

  public static SparseArray<TransportPriority> priorityByValue =
      new SparseArray<>();
  public static HashMap<TransportPriority, Integer> valueByPriority =
      new HashMap<>();

  static {
    valueByPriority.put(TransportPriority.DEFAULT, 0);
    valueByPriority.put(TransportPriority.VERY_LOW, 1);
    valueByPriority.put(TransportPriority.HIGHEST, 2);

    // HashMap iteration order is unspecified, but SparseArray.append falls back to a sorted insert
    // when a key is not larger than the last one, so any order still works.
    for (TransportPriority priority : valueByPriority.keySet()) {
      priorityByValue.append(valueByPriority.get(priority), priority);
    }
  }

  public static int toValue(TransportPriority priority) {

    Integer priorityNumber = valueByPriority.get(priority);

    // Priorities absent from the map, including null, throw IllegalStateException instead of
    // returning a default.
    if (priorityNumber == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value " + priority);
    }

    return priorityNumber;
  }

  public static TransportPriority fromValue(int priorityValue) {
    TransportPriority priority = priorityByValue.get(priorityValue);

    // Only 0, 1 and 2 resolve: fromValue(2) gives HIGHEST, while fromValue(3) throws
    // IllegalArgumentException.
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + priorityValue);
    }

    return priority;
  }
}
