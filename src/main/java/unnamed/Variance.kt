/*
 * Variance keywords; toString gives in, out or empty for invariant.
 */
package unnamed

enum class Variance(val text: String, val isDeclarationSite: Boolean) { 
    INVARIANT("", true),
    IN_VARIANCE("in", false), 
    OUT_VARIANCE("out", true);

    override fun toString(): String = text
}
