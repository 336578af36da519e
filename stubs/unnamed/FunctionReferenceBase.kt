/*
 * Stand-ins for kotlin.jvm.internal.FunctionReference as MethodSearchReference's copy reads it (its owner, signature and
 * name as properties, with the arity and bound receiver) and for Reflection.getOrCreateKotlinClass (ClassReflection).
 */
package unnamed

import kotlin.reflect.KClass

abstract class FunctionReferenceBase(val arity: Int, val receiver: Any?) {
    abstract val owner: DeclarationContainer
    abstract val signature: String
    abstract val name: String
}

object ClassReflection {
    @JvmStatic
    fun <T : Any> classOf(type: Class<T>): KClass<T> = type.kotlin
}
