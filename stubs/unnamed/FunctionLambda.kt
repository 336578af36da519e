/* Stand-in for kotlin.jvm.internal.Lambda as the copies name it: the base of a lambda class, with its arity. */
package unnamed

abstract class FunctionLambda(val arity: Int)
