/*
 * Turns a daily graph report into chart data, then sets up and fills a line chart from it.
 * buildChartData maps every time to minutes since the graph's start, so x runs from 0 to the
 * range's length in minutes. populateChart sets the x axis to that same span, the time axis to the
 * same start and end, and one minute per x unit, so the two methods must agree. The data sets are
 * layered with the target band first, then the glucose lines, the real-time points and the note
 * markers.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.utils.Utils
import com.jaldalin.app.gb.R
import com.torvodor.app.ui.charts.components.llLineChart.LLLineChartView
import org.joda.time.Minutes

/** Builds the daily graph's chart data from its report and puts it on the line chart. */
class DailyChartHelper {
    companion object {
        /** The chart data of a built daily graph: target band, glucose lines, real-time points, note markers. */
        fun buildChartData(context: Context, report: GraphData?): ChartData? {
            if (report == null) return null
            val end = report.latestGraphTime
            // Example: a latestGraphTime of 18:00 with rangeHours 24 gives a start of 18:00 on the
            // previous day.
            val start = end.minusHours(report.rangeHours)
            // Gives minutes from start as a float: a reading 90 minutes after start has an x of
            // 90.0.
            fun x(millis: Number) = ((millis.toDouble() - start.millis) / 60000.0).toFloat()
            val minutes = x(end.millis)
            val band = ValueRangePair(
                listOf(Entry(0f, report.rangeHigh.toFloat()), Entry(minutes, report.rangeHigh.toFloat())),
                listOf(Entry(0f, report.rangeLow.toFloat()), Entry(minutes, report.rangeLow.toFloat()))
            ).apply {
                drawFilled = true
                fillColor = TARGET_COLOR
                colors = mutableListOf(Color.TRANSPARENT)
                drawValues = false
            }
            val lines = report.lines.map { group ->
                LineDataSet(group.map { Entry(x(it.timestamp), it.value.toFloat(), null, it) }, null).apply {
                    // A line's colour comes from its first point alone; a color of 1 there draws
                    // the whole group red.
                    colors = mutableListOf(if (group.first().color == 1) LOW_COLOR else LINE_COLOR)
                    lineWidth = Utils.convertDpToPixel(2f)
                    cubicIntensity = 0.2f
                    drawValues = false
                }
            }
            val points = LineDataSet(report.realTimePoints.map { Entry(x(it.timestamp), it.value.toFloat(), null, it) }, null)
                .apply {
                    // A transparent line colour leaves only the circles drawn, so real-time
                    // readings show as dots.
                    colors = mutableListOf(Color.TRANSPARENT)
                    circleColors = mutableListOf(LINE_COLOR)
                }
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_graph_note)
            // A bucket whose notes matched no scan is empty (its average NaN): it has no marker.
            val notes = LineDataSet(report.noteBuckets.filter { it.notes.isNotEmpty() }.map {
                // Each marker sits 12 units below the y maximum, at its bucket's average time.
                Entry(x(it.average), report.yAxis.maxValue - 12f, icon, it)
            }, null).apply {
                colors = mutableListOf(Color.TRANSPARENT)
                drawValues = false
            }
            return ChartData(
                start.toLocalDateTime(), end.toLocalDateTime(), report.yAxis.maxValue.toFloat(), report.yAxis.headers,
                report.unit, listOf(band) + lines + listOf(points, notes)
            )
        }

        private const val TARGET_COLOR = 0xFF66BB6A.toInt()
        private const val LINE_COLOR = 0xFF37474F.toInt()
        private const val LOW_COLOR = 0xFFE53935.toInt()

        /** Clears the chart when data is null. */
        @JvmStatic
        fun populateChart(context: Context, chart: LLLineChartView, data: ChartData?) {
            if (data == null) {
                chart.clear()
                return
            }
            chart.setTimezoneMode(TimezoneMode.LOCAL)
            chart.setChartResolution(ChartResolution(60000L))
            chart.setTimeAxis(data.start, data.end)
            chart.xAxis.setAxisMinimum(0f)
            // Matches the x range built in buildChartData: a 24-hour graph gives an axis maximum
            // of 1440.
            chart.xAxis.setAxisMaximum(Minutes.minutesBetween(data.start, data.end).minutes.toFloat())
            chart.axisLeft.setAxisMinimum(0f)
            chart.axisLeft.setAxisMaximum(data.yMax)
            chart.axisRight.setAxisMinimum(0f)
            chart.axisRight.setAxisMaximum(data.yMax)
            if (data.unit != GlucoseUnit.MG_PER_DECILITER) {
                // For any unit but mg/dL, the left-axis labels are divided by 18: a value of 180
                // shows as 10.
                chart.axisLeft.valueFormatter = AxisValueFormatter { String.format("%.0f", it / 18f) }
            }
            chart.setRendererLeftYAxis(
                AxisLabelRenderer(
                    context, chart.viewPortHandler, chart.axisLeft,
                    chart.getTransformer(AxisLabelSettings.Alignment.LEFT), data.unit, data.yHeaders
                )
            )
            chart.setData(data.dataSets)
            chart.invalidate()
        }
    }
}
