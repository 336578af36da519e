/*
 * Kotlin predicate over callable member descriptors. It returns true only when the member is not
 * private and VisibilityUtils finds no invisible member for it, checked against the stored
 * context.
 */
package unnamed;

public final class ConditionalFilter implements kotlin.jvm.functions.Function1 {
    public final SensorInfo context;

    public ConditionalFilter(SensorInfo context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object descriptor) {
        CallableMemberDescriptor ktCallableDescriptor = (CallableMemberDescriptor) descriptor;
        boolean result = true;
        if (!VisibilityUtils.isPrivate(ktCallableDescriptor.getVisibility())) {
            SensorInfo bindingContext = this.context;
            if (bindingContext == null) {
                VisibilityUtils.reportNullArgument(3);
                // This line is reached only if reportNullArgument returns; throw null then raises
                // a NullPointerException for the null context.
                throw null;
            }
            if ((VisibilityUtils.findInvisibleMember(VisibilityUtils.DEFAULT_RECEIVER, ktCallableDescriptor, bindingContext) != null)) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
