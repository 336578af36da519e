/*
 * Contract for deciding whether two TypeRef values count as equal.
 */
package unnamed

interface TypeEqualityChecker {
  fun areEqual(type1: TypeRef, type2: TypeRef): Boolean
}
