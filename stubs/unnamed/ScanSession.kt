/*
 * Stand-ins for the session parts that BindingFactory's copy names: a callback that connects a session to a device
 * with an exchange, and the exchange a transport makes of its handler, session, device and arguments.
 */
package unnamed

interface ScanSession {
    interface Callback {
        fun connect(session: Session, device: Device): Exchange

        fun onStart()
    }

    class Exchange(val handler: Transport<Any, Any>, val session: Session, val device: Device, val arguments: List<Any>)
}

interface ScanSessionData : ScanSession

interface Device

interface Transport<I, O> {
    companion object {
        fun createExchange(handler: Transport<Any, Any>, session: Session, device: Device, arguments: ArrayList<Any>) =
            ScanSession.Exchange(handler, session, device, arguments)
    }
}

interface LookupKey

interface LookupSource
