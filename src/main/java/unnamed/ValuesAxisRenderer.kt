package unnamed

import kotlin.math.ceil
import kotlin.math.log10

open class ValuesAxisRenderer(
    val values: List<GraphHeaderModel>,
    viewPortHandler: df4,
    transformer: oj4,
    valueTransformer: d44
) : pj4(viewPortHandler, transformer, valueTransformer) {
    final override fun b(min: Float, max: Float) {
        // Without C, the base class computes the entries itself.
        if (C == null) {
            super.b(min, max)
            return
        }

        val entries = values.map { it.position }
        w.l = entries.toFloatArray()
        w.m = entries.toFloatArray()
        // One entry per value
        w.n = w.l.size
        // Label count clamped to 2..25, labels are not forced
        w.p = kotlin.math.min(w.n, 25).coerceAtLeast(2)
        w.q = false

        // ceil(-log10(3.6E6)) is ceil(-6.56), so this always stores -6.
        w.o = ceil(-log10(3.6E6)).toInt()
        c()
    }
}
