/*
 * Stand-ins for kotlin-reflect's KCallableImpl as ContinuationReturnType's copy reads it (its descriptor, and its callable's
 * Java type and return type) and FunctionDescriptor (n41, whose C0 tells if it is suspending).
 */
package unnamed

import java.lang.reflect.Type

interface CallableHolder<out T> {
    fun getDescriptor(): Any?

    fun getCallable(): Callable

    interface Callable {
        fun getJavaType(): Type?

        fun getReturnType(): Any?
    }
}

interface n41 {
    fun C0(): Boolean
}
