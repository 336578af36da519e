/* Stand-in for kotlin-reflect's SimpleType as FlexibleType's copy names it: a flexible type's bounds and delegate. */
package unnamed;

public abstract class SimpleKotlinType extends ResolvedType {
}
