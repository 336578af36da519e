/*
 * Value holder pairing a graph header position with a major flag.
 */
package unnamed

data class GraphHeaderModel(val position: Long, val isMajor: Boolean)
