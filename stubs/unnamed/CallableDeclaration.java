/* Stand-in for kotlin-reflect's CallableDescriptor: a declaration with value parameters, and the ones it overrides. */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface CallableDeclaration extends VisitableNode {
    Collection<? extends CallableDeclaration> getOverriddenDescriptors();

    List<ValueParameterDescriptor> getValueParameters();
}
