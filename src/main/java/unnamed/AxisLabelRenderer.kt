/*
 * Axis renderer whose ticks come from a fixed list of header models rather than the axis range.
 * After the base labels are drawn, it adds the glucose unit name above the chart content.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.format.DateUtils
import com.github.mikephil.charting.utils.Utils
import kotlin.math.ceil
import kotlin.math.log10

class AxisLabelRenderer(private val context: Context, viewPortHandler: ViewPortHandler?, settings: AxisLabelSettings?, transformer: ValueTransformer?, private val uom: GlucoseUnit, private val values: List<GraphHeaderModel>) : BaseAxisRenderer(viewPortHandler, settings, transformer) {

    override fun computeAxis(min: Float, max: Float) {
        super.computeAxis(min, max)
        axis.entries = values.map { it.position.toFloat() }.toFloatArray()
        axis.centeredEntries = values.map { it.position.toFloat() }.toFloatArray()
        axis.entryCount = axis.entries.size
        // The label count is the entry count capped at 25 and raised to at least 2: 0 or 1 entries
        // give 2, and 40 entries give 25.
        axis.labelCount = Math.min(axis.entries.size, 25).coerceAtLeast(2)
        axis.forceLabels = false
        // HOUR_IN_MILLIS is 3,600,000 and its log10 is about 6.556, so decimals becomes
        // ceil(-6.556) = -6.
        axis.decimals = ceil(-log10(DateUtils.HOUR_IN_MILLIS.toDouble())).toInt()
    }

    override fun drawLabels(canvas: Canvas?) {
        super.drawLabels(canvas)
        if (settings == null || canvas == null) return

        canvas.save()
        val xOffset: Float
        if (settings.labelPosition == 1) {
            // textAlign is set on labelPaint itself, so it stays set after this call; the size and
            // colour below change only a copy.
            labelPaint.textAlign = Paint.Align.RIGHT
            xOffset = viewPortHandler.contentRect.left - settings.xOffset
        } else {
            labelPaint.textAlign = Paint.Align.LEFT
            xOffset = viewPortHandler.contentRect.left + settings.xOffset
        }

        Paint(labelPaint).also {
            it.textSize = Utils.convertDpToPixel(8f)
            it.color = settings.textColor
            canvas.drawText(uom.displayName(context), xOffset, viewPortHandler.contentRect.top - Utils.convertDpToPixel(10f), it)
        }
        canvas.restore()
    }

}
