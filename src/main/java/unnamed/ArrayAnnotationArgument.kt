package unnamed

import java.lang.annotation.Annotation

/**
 * An [AnnotationArrayValue] which represents an array value inside an annotation.
 */
class ArrayAnnotationArgument(
	name: Name?,
	val values: Array<out Any?>
) : NamedBase(name), AnnotationArrayValue {
	/**
	 * A new list is built on every read, and any null value throws NullPointerException.
	 */
	override val elements: ArrayList<Any?> get() {
		val result: ArrayList<Any?> = ArrayList(values.size)
		for (value in values) {
			val element = value!!
			// Wrap each element according to its runtime kind
			result.add(
				when {
					Enum::class.java.isAssignableFrom(element.javaClass) -> EnumAnnotationArgument(null, element as Enum<*>)
					element is Annotation -> NestedAnnotationArgument(null, element)
					// Nested arrays become another ArrayAnnotationArgument, whose elements are
					// wrapped the same way when read.
					element is Array<*> -> ArrayAnnotationArgument(null, element)
					element is Class<*> -> ClassAnnotationArgument(null, element)
					else -> LiteralAnnotationArgument(element, null)
				}
			)
		}
		return result
	}
}
