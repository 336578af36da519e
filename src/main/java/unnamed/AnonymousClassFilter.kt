/*
 * Accepts a class only when its simple name is empty.
 */
package unnamed

internal object AnonymousClassFilter : (Class<*>) -> Boolean {
    override fun invoke(type: Class<*>): Boolean {
        return type.simpleName.isEmpty()
    }
}
