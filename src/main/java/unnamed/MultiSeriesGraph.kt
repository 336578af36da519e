/*
 * Graph of type 7 that holds five sets of point series along with the base graph settings. The
 * init block stores the caller's lists themselves, so changes made later through the caller's
 * ArrayLists show up here.
 */
package unnamed

import org.joda.time.DateTime

class MultiSeriesGraph(
    readingsModel: ReadingsModel,
    style: GraphStyle,
    displayUnit: GlucoseUnit,
    eventsTime: DateTime?,
    graphLeft: kotlin.Double,
    graphRight: kotlin.Double,
    primarySeries: ArrayList<List<GraphPoint>>,
    secondarySeries: ArrayList<List<GraphPoint>?>,
    tertiarySeries: ArrayList<List<GraphPoint>?>,
    quaternarySeries: ArrayList<List<GraphPoint>?>,
    quinarySeries: ArrayList<List<GraphPoint>?>
) : Graph(
    7, // graph type
    readingsModel,
    style,
    displayUnit,
    eventsTime,
    graphLeft,
    graphRight
) {
    /**
     * The points in the graph.
     */
    val primarySeries: List<List<GraphPoint>>
    /**
     * Unlike the primary series, the secondary through quinary series may contain null entries.
     */
    val secondarySeries: List<List<GraphPoint>?>
    val tertiarySeries: List<List<GraphPoint>?>
    val quaternarySeries: List<List<GraphPoint>?>
    val quinarySeries: List<List<GraphPoint>?>

    init {
        this.primarySeries = primarySeries
        this.secondarySeries = secondarySeries
        this.tertiarySeries = tertiarySeries
        this.quaternarySeries = quaternarySeries
        this.quinarySeries = quinarySeries
    }
}
