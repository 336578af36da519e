/* Stand-in for the type reference that TypeEqualityChecker's copy compares. */
package unnamed;

public abstract class TypeRef {
}
