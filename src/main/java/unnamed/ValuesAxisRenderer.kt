package unnamed

import kotlin.math.ceil
import kotlin.math.log10

open class ValuesAxisRenderer(
    val values: List<GraphHeaderModel>,
    viewPortHandler: ViewPortHandler,
    transformer: XAxisSettings,
    valueTransformer: ValueTransformer
) : BaseAxisRenderer(viewPortHandler, transformer, valueTransformer) {
    final override fun computeAxis(min: Float, max: Float) {
        // Without a transformer, the base class computes the entries itself.
        if (this.transformer == null) {
            super.computeAxis(min, max)
            return
        }

        val entries = values.map { it.position.toFloat() }
        axis.entries = entries.toFloatArray()
        axis.centeredEntries = entries.toFloatArray()
        // One entry per value
        axis.entryCount = axis.entries.size
        // Label count clamped to 2..25, labels are not forced
        axis.labelCount = kotlin.math.min(axis.entryCount, 25).coerceAtLeast(2)
        axis.forceLabels = false

        // ceil(-log10(3.6E6)) is ceil(-6.56), so this always stores -6.
        axis.decimals = ceil(-log10(3.6E6)).toInt()
        computeSize()
    }
}
