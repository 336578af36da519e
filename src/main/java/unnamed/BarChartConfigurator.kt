/*
 * Clears an MPAndroidChart BarChart and, when a model is given, binds its bar data and applies a
 * fixed, static look. That look has value labels above bars, both Y axes on, no legend or
 * description, and every zoom, drag and highlight gesture switched off. The X axis takes its
 * colours from resources, hour labels in the model's time zone, bounds from the model's x-axis
 * range, and a ValuesAxisRenderer built from the model's value list. With a null model the chart
 * is only cleared and shows an empty no-data text.
 */
package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import com.jaldalin.app.gb.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.utils.Utils

class BarChartConfigurator {
    companion object {
        @JvmStatic
        fun configureChart(context: Context, barChart: BarChart, generatedData: BarChartModel?) {
            // Clearing first drops earlier data, so a null model leaves a blank chart rather than
            // stale bars.
            barChart.clear()
            barChart.setNoDataText("")
            if (generatedData != null) {
                barChart.setDrawValueAboveBar(true)
                val axisRight = barChart.axisRight
                axisRight.isEnabled = true
                val axisLeft = barChart.axisLeft
                axisLeft.isEnabled = true
                barChart.legend.isEnabled = false
                barChart.setClipValuesToContent(true)
                barChart.setMaxHighlightDistance(50f)
                barChart.data = generatedData.barData
                barChart.setDescription(null)
                barChart.setPinchZoom(false)
                barChart.setDragEnabled(false)
                barChart.isDoubleTapToZoomEnabled = false
                barChart.isScaleXEnabled = false
                barChart.isScaleYEnabled = false
                barChart.isHighlightPerDragEnabled = false
                barChart.isHighlightPerTapEnabled = false
                // The same settings go to both Y axes, so left and right stay identical.
                val configuration = generatedData.chartModel
                arrayOf(axisLeft, axisRight).forEach {
                    it.I = 2
                    it.r = false
                    it.granularity = 1f
                    it.j(0f)
                }
                val axisXAxis = barChart.xAxis
                axisXAxis.granularity = 1f
                axisXAxis.axisLineColor = ContextCompat.getColor(context, R.color.graphAxisColor)
                axisXAxis.textColor = ContextCompat.getColor(context, R.color.graphLabelAxisColor)
                axisXAxis.textSize = 12f
                axisXAxis.u = true
                axisXAxis.r = true
                axisXAxis.d(8f, 2f)
                axisXAxis.i = Utils.convertDpToPixel(1f)
                axisXAxis.gridColor = ContextCompat.getColor(context, R.color.graphDottedLineColor)
                axisXAxis.H = 2
                // Hour labels follow the zone of the model's graph time, not the device default
                // zone.
                val timeZone = configuration.graphTime.zone
                axisXAxis.valueFormatter = HourAxisValueFormatter(context, timeZone)
                axisXAxis.j(configuration.xAxisModel.min)
                axisXAxis.k(configuration.xAxisModel.max)
                // This replaces the default X renderer. It reuses the chart's view port handler
                // and the existing renderer's transformer, so values map to the same pixel
                // positions.
                barChart.setXAxisRenderer(
                    ValuesAxisRenderer(
                        configuration.xAxisModel.values,
                        barChart.viewPortHandler,
                        axisXAxis,
                        barChart.rendererXAxis.transformer
                    )
                )
                // Padding is set last, after data and axes are in place.
                barChart.setMinOffset(10f)
                barChart.setExtraLeftOffset(15f)
                barChart.setExtraRightOffset(15f)
                barChart.setExtraBottomOffset(10f)
            }
        }
    }
}
