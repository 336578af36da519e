/* Stand-in for kotlin-reflect's TypeProjection (also d74, TypeArgument): a type argument. */
package unnamed

interface TypeProjection
