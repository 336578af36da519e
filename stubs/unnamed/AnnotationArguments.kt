/*
 * Stand-ins for kotlin-reflect's ReflectJavaAnnotationArgument kinds and JavaElement (ElementNode): an annotation
 * argument, named or not, that is an enum entry, a nested annotation, a class, a literal, or an array of these.
 */
package unnamed

interface ElementNode

interface AnnotationArrayValue {
    val elements: List<Any?>
}

class EnumAnnotationArgument(name: Name?, val value: Enum<*>) : NamedBase(name)

class NestedAnnotationArgument(name: Name?, val annotation: java.lang.annotation.Annotation) : NamedBase(name)

class ClassAnnotationArgument(name: Name?, val value: Class<*>) : NamedBase(name)

class LiteralAnnotationArgument(val value: Any, name: Name?) : NamedBase(name)
