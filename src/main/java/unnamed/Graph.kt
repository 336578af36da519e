package unnamed

import org.joda.time.DateTime

/** A chart's model: its type, readings, style, unit, the time of its events and its horizontal bounds. */
open class Graph(
    val graphType: Int,
    val readingsModel: ReadingsModel,
    val style: GraphStyle,
    val displayUnit: GlucoseUnit,
    val eventsTime: DateTime?,
    val graphLeft: Double,
    val graphRight: Double
) : Model

/** The readings a graph is drawn from. */
interface ReadingsModel

/** How a graph is drawn. */
interface GraphStyle

/** A point of a graph's series. */
interface GraphPoint

/** The scope a graph's data is loaded in. */
interface DataScope : ModelContext
