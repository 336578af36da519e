package unnamed;

/** Stand-in for datatransport's SendRequest: an event, where it goes, and how its payload is encoded. */
public abstract class AbstractSendRequest {
    public abstract TransportTarget getTransportContext();

    public abstract String getTransportName();

    public abstract EventBase<?> getEvent();

    public abstract TaskDispatcher getTransformer();

    public abstract PayloadEncoding getEncoding();
}
