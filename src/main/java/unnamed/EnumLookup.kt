package unnamed

/**
 * Finds an enum constant by the int flag that it carries.
 */
object EnumLookup {
    /** An enum constant with an int flag. */
    interface Flagged {
        val flag: Int
    }

    /** The constant of [values] whose flag is [flag], or null. */
    fun fromFlag(flag: Int, values: Array<out Flagged>): Flagged? = values.firstOrNull { it.flag == flag }
}
