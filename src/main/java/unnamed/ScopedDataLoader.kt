/*
 * Passes its DataScope and MultiSeriesGraph to ModelBase and adds nothing of its own.
 */
package unnamed

class ScopedDataLoader(
    dataScope: DataScope,
    graph: MultiSeriesGraph
) : ModelBase(dataScope, graph)
