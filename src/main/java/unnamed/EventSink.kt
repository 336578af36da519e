/*
 * Receives event batches and close notices from an EventHost; DEFAULT holds a DefaultSink.
 */
package unnamed

interface EventSink{

    fun onEventsReceived(host: EventHost, events : List<Event>)
    fun onEventClosed(host: EventHost)

    companion object {
        @JvmField
        val DEFAULT = DefaultSink()
    }
}
