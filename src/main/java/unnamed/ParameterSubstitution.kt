/*
 * Substitutes a type parameter with the argument at its index; e() reports whether there are no
 * arguments at all.
 */
package unnamed

class ParameterSubstitution(
    val parameters: Array<x64>,
    val arguments: Array<d74?>,
    val nullable: Boolean
) : m74() {
    override fun b(): Boolean {
        return nullable
    }

    override fun e(): Boolean {
        return if (arguments.isEmpty()) true else false
    }

    override fun d(type: s12): d74? {
        val classifier = type.T0().a()
        val typeParameter = classifier as? x64 ?: return null
        val index = typeParameter.index
        // Example: a parameter with index 1, three parameters, and matching k() values returns
        // arguments[1]; index 3 or a k() mismatch returns null.
        return if (index < parameters.size && parameters[index].k() == typeParameter.k()) {
            arguments[index]
        } else null
    }
}
