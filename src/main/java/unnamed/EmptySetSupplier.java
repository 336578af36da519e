/*
 * Provider whose get returns Collections.emptySet(), an immutable empty set.
 */
package unnamed;

import java.util.Collections;

public final class EmptySetSupplier implements DependencyProvider {

    @Override
    public final Object get() {
        return Collections.emptySet();
    }
}
