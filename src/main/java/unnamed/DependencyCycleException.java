package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dependency cycle between components was detected.
 */

public final class DependencyCycleException extends CycleBaseException {
  /** The components that form the cycle. */
  public final List<ComponentDefinition<?>> cycle;

  public DependencyCycleException(ArrayList<ComponentDefinition<?>> cycle) {
    // The message lists every component in the cycle; the list is stored as passed, not copied.
    super("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
    this.cycle = cycle;
  }
}
