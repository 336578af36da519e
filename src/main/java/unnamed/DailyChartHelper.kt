package unnamed

import android.content.Context
import com.torvodor.app.ui.charts.components.llLineChart.LLLineChartView
import org.joda.time.Minutes

/** Builds the daily graph's chart data from its report and puts it on the line chart. */
class DailyChartHelper {
    companion object {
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
            chart.xAxis.setAxisMaximum(Minutes.minutesBetween(data.start, data.end).minutes.toFloat())
            chart.axisLeft.setAxisMinimum(0f)
            chart.axisLeft.setAxisMaximum(data.yMax)
            chart.axisRight.setAxisMinimum(0f)
            chart.axisRight.setAxisMaximum(data.yMax)
            if (data.unit != GlucoseUnit.MG_PER_DECILITER) {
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
