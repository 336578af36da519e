/*
 * Works out a callable's result type. It only looks further when the descriptor is an n41 whose
 * C0() is true and the resolved Java type is a ParameterizedType with raw type j90. In that case
 * it takes the lower bound of that type's first wildcard argument, read through singleElement.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType

class ContinuationReturnType(val continuation: CallableHolder<Any>):FunctionLambda(0),ValueProvider3<Any?>{
    override fun provide(): Any? {
        val descriptor = continuation.getDescriptor() as? n41
        // Prefer the lower bound of the continuation type's wildcard argument, when there is one.
        val continuationResult = if(descriptor?.C0() == true){
            val type = FieldResolver.resolveType(continuation.getCallable().getJavaType()) as? ParameterizedType
            if(type != null && type.rawType == j90::class.java){
                val arg = firstElement(type.actualTypeArguments)
                (arg as? WildcardType)?.lowerBounds?.run(::singleElement)
            }else{
                null
            }
        }else{
            null
        }
        // If any step above gives null, the callable's declared return type is used instead.
        return continuationResult ?: continuation.getCallable().getReturnType()
    }
}
