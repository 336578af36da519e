/*
 * Adapts a reflection TypeVariable to the TypeParameter and AnnotatedSource views, taking equality
 * and hashing from the wrapped variable. Annotation lookups defer to the AnnotatedSource defaults,
 * and nothing is cached, so clearing has no work to do.
 */
package unnamed

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.TypeVariable

class TypeVariableReference(val typeVariable: TypeVariable<*>) : BaseSource(),
	AnnotatedSource,
	TypeParameter {
	
	override val annotatedElement get() = typeVariable as? AnnotatedElement
	
	override fun equals(other: Any?) = other is TypeVariableReference && typeVariable == other.typeVariable
	override fun hashCode() = typeVariable.hashCode()
	
	override val annotations: Collection<AnnotationSource> get() = super<AnnotatedSource>.annotations
	override fun findAnnotation(fqName: QualifiedName) = super<AnnotatedSource>.findAnnotation(fqName)
	
	override fun clearCache() {
		// Nothing to clear
	}
	
	override val name get() = Name.of(typeVariable.name)
	
	override val upperBounds: Collection<BoundTypeReference> get() {
		val types = typeVariable.bounds
		val bounds = ArrayList<BoundTypeReference>(types.size)
		types.mapTo(bounds) { BoundTypeReference(it)}
		
		// Reflection reports a lone Object bound for an unbounded type variable such as <T>. That
		// bound counts as no bound and yields an empty list, while zero bounds or two or more are
		// returned as they are.
		val upperBound = CollectionHelpers.singleOrNull(bounds)
		if (upperBound?.type == Any::class.java)
			return EmptyItemList.INSTANCE
		
		return bounds
	}
	
	override fun toString(): String {
		val builder = StringBuilder()
		MiscStrings.appendClassName(this::class.java, builder, ": ")
		return builder.append(typeVariable).toString()
	}
}
