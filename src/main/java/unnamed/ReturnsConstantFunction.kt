/*
 * One-argument function that ignores its argument and returns the stored value.
 */
package unnamed

class ReturnsConstantFunction(val value: KotlinType) : FunctionLambda(1),
    Function1<Any, KotlinType> {
    override fun invoke(it: Any): KotlinType {
        return value
    }
}
