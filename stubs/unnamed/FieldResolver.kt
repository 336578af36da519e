/* Stand-ins for kotlin-reflect's Java type helpers: a type variable or wildcard is resolved to its first upper bound. */
package unnamed

import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

object FieldResolver {
    fun resolveType(type: Type?): Type? = when (type) {
        is TypeVariable<*> -> type.bounds.firstOrNull()
        is WildcardType -> type.upperBounds.firstOrNull()
        else -> type
    }
}
