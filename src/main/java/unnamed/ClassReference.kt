/*
 * Wraps a Java Class as a classifier with no annotations or members. Its type maps the class name
 * to a primitive type, or is null for void.
 */
package unnamed

import java.lang.reflect.Type

class ClassReference(val javaClass: Class<*>) : ReflectJavaClassifier() {
    override val annotations: Collection<JavaAnnotation> get() = emptyList()
    override val type: PrimitiveType?
        get() =
            if (javaClass == Void.TYPE) null
            else PrimitiveJvmType.fromName(javaClass.name).toJavaType()

    override fun loadMembers() {}
    override fun resolve(): Type = javaClass
}
