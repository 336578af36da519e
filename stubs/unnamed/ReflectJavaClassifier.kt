/*
 * Stand-ins for kotlin-reflect's ReflectJavaType as ClassReference's copy extends it (its annotations, its primitive type,
 * the members it loads, the Java type it resolves to) and ReflectClassUtil's safe class loader (ReflectClassUtils).
 */
package unnamed

import java.lang.reflect.Type

abstract class ReflectJavaClassifier {
    abstract val annotations: Collection<JavaAnnotation>
    abstract val type: PrimitiveType?

    abstract fun loadMembers()

    abstract fun resolve(): Type
}

object ReflectClassUtils {
    fun getSafeClassLoader(type: Class<*>): ClassLoader = type.classLoader ?: ClassLoader.getSystemClassLoader()
}
