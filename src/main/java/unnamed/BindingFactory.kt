/*
 * A ScanSession.Callback whose connect passes stored handler and arguments to
 * Transport.createExchange per session and device.
 */
package unnamed

class BindingFactory(
    private val handler: Transport<Any, Any>,
    private val arguments: ArrayList<Any>
) : ScanSession.Callback {

    override fun connect(session: Session, device: Device): ScanSession.Exchange {
        return Transport.createExchange(handler, session, device, arguments)
    }

    override fun onStart() {
    }

}
