/*
 * Builds a label for a descriptor by joining its rendered label and its described label with " |
 * ".
 */
package unnamed

internal object DescriptorLabelFunction : FunctionLambda(1), Function1<PropertyDescriptor, String> {
    override fun invoke(descriptor: PropertyDescriptor): String {
        return Renderers.renderer.label(descriptor) + " | " + Descriptors.describe(descriptor).label()
    }
}
