/* Stand-in for kotlin-reflect's coroutine names (StandardNames): the package and interface of the fake continuation class. */
package unnamed

object NameConstants {
    val packageFqName = QualifiedName("kotlin.coroutines")
    val classFqName = QualifiedName("kotlin.coroutines.Continuation")
}
