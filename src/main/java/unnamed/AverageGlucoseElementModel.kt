/*
 * Immutable record of a Long x, an Int y, a title and a highlight color.
 */
package unnamed

data class AverageGlucoseElementModel(
    val x: Long,
    val y: Int,
    val title: String,
    val highlightColor: HighlightColor
)
