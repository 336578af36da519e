package unnamed

/** A bar chart's data and the time model of its axes. */
class BarChartModel(val barData: BarChartData, val chartModel: TodayGraphsModel.ChartModel)
