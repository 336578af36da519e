/*
 * Holds a string whose text form is wrapped in angle brackets, e.g. "a" gives "<a>".
 */
package unnamed

class AngleBracketWrapper(@JvmField val value: String) {
    override fun toString() =
        "<$value>"
}
