/* Stand-in for a Firebase component: the interfaces it provides, named when a dependency cycle is reported. */
package unnamed;

import java.util.Arrays;

public final class ComponentDefinition<T> {
    public final Class<?>[] provides;

    public ComponentDefinition(Class<?>... provides) {
        this.provides = provides;
    }

    @Override
    public String toString() {
        return "Component<" + Arrays.toString(provides) + ">";
    }
}
