/* Stand-in for kotlin-reflect's KotlinTypeChecker: whether two types are equal. */
package unnamed

interface TypeChecker {
    fun equalTypes(a: KotlinType, b: KotlinType): Boolean
}
