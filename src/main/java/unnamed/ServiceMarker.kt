/*
 * Marker interface that adds no members to BaseMarker, only a distinct type.
 */
package unnamed

interface ServiceMarker : BaseMarker
