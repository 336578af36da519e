/* Stand-in for kotlin-reflect's Name (the copies' Name and SimpleName): an identifier, compared by its text. */
package unnamed

data class Name(private val text: String) {
    fun asString() = text

    override fun toString() = text

    companion object {
        fun identifier(text: String) = Name(text)

        fun of(text: String) = Name(text)
    }
}
