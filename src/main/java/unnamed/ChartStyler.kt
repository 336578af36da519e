/*
 * Styles an MPAndroidChart BarChart from a BarChartModel, or clears the chart when the model is
 * null. Both Y axes are shown outside the chart, start at zero and step by whole units. The X axis
 * gets dashed grid lines, hour labels in the model's time zone, limits taken from the model's axis
 * range, and a custom renderer that draws the model's headers. Zoom, drag and highlighting are all
 * switched off, so the chart only displays data.
 */
package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import com.jaldalin.app.gb.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis

class ChartStyler {
    companion object {

        fun configureChart(context: Context, chartView: BarChart, model: BarChartModel?) {
            chartView.apply {
                // An empty no-data text means a cleared chart shows a blank area.
                setNoDataText("")
                if (model == null) {
                    clear()
                } else {
                    setDrawValueAboveBar(true)
                    axisRight.isEnabled = true
                    axisLeft.isEnabled = true
                    legend.isEnabled = false
                    setClipValuesToContent(true)
                    setMaxHighlightDistance(50F)
                    data = model.barData
                    // A null description removes the description label from the corner of the
                    // chart.
                    description = null

                    setPinchZoom(false)
                    isDragEnabled = false
                    isDoubleTapToZoomEnabled = false

                    setScaleXEnabled(false)
                    setScaleYEnabled(false)

                    // disable value highlighting
                    isHighlightPerDragEnabled = false
                    isHighlightPerTapEnabled = false

                    val chartModel: TodayGraphsModel.ChartModel = model.chartModel

                    // Both Y axes get identical settings, so the left and right scales line up.
                    listOf(axisLeft, axisRight).forEach {
                        it.apply {
                            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                            setDrawGridLines(false)
                            setGranularity(1F)
                            // A fixed zero minimum keeps bars anchored at the baseline even when
                            // every value is large.
                            axisMinimum = 0F
                        }
                    }

                    xAxis.apply {
                        granularity = 1F

                        axisLineColor = ContextCompat.getColor(context, R.color.graphAxisColor)
                        textColor = ContextCompat.getColor(context, R.color.graphLabelAxisColor)
                        setDrawAxisLine(true)

                        setDrawGridLines(true)
                        // Each dash is 8 px of line followed by a 2 px gap, starting at phase 0.
                        enableGridDashedLine(8F, 2F, 0F)

                        gridLineWidth = 1F
                        gridColor = ContextCompat.getColor(context, R.color.graphDottedLineColor)

                        setPosition(XAxis.XAxisPosition.BOTTOM)
                        valueFormatter = HourAxisValueFormatter(context, chartModel.graphTime.zone)

                        axisMinimum = chartModel.axis.min
                        axisMaximum = chartModel.axis.max

                        // The renderer receives this X axis and the chart's existing transformer,
                        // so it maps values with the same viewport as the default renderer it
                        // replaces.
                        setXAxisRenderer(
                            ValuesAxisRenderer(
                                chartModel.axis.headers, viewPortHandler, this, rendererXAxis.transformer
                            )
                        )
                    }

                    // The extra left and right offsets leave room for axis labels on both sides.
                    setMinOffset(10f)
                    setExtraLeftOffset(15f)
                    setExtraRightOffset(15f)
                    setExtraBottomOffset(10f)
                }
            }
        }
    }
}
