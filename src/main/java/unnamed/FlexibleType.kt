/*
 * Represents a type spanning a lower and an upper simple type; each type query shown is answered
 * by a delegate chosen by the subclass.
 */
package unnamed

abstract class FlexibleType(val lowerBound: SimpleKotlinType, val upperBound: SimpleKotlinType) : FlexibleTypeMarker, ResolvedType() {
    override fun getScope() = delegate.getScope()
    final override fun getTypeArguments() = delegate.getTypeArguments()
    final override fun getTypeConstructor() = delegate.getTypeConstructor()
    override fun isNullable() = delegate.isNullable()
    override fun getAnnotations() = delegate.annotations
    abstract val delegate: SimpleKotlinType
    abstract fun render(renderer: Renderers, options: RenderOptions): String
    /**
     * Printing goes through the default renderer.
     */
    override fun toString() = Renderers.DEFAULT.renderType(this)
}
