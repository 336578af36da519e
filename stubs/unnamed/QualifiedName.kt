/* Stand-in for kotlin-reflect's FqName (the copies' QualifiedName, FqName, xz0): a dotted name, compared by its text. */
package unnamed

data class QualifiedName(private val text: String) {
    fun shortName() = Name(text.substringAfterLast('.'))

    override fun toString() = text
}
