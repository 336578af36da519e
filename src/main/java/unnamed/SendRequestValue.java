/*
 * Immutable send request holding a transport target, a transport name, an event, a dispatcher and
 * an encoding. equals, hashCode and toString each cover all five fields.
 */
package unnamed;

public final class SendRequestValue extends AbstractSendRequest {
  public final TransportTarget transportContext;
  public final String transportName;
  public final EventBase<?> event;
  public final TaskDispatcher transformer;
  public final PayloadEncoding encoding;

  /**
   * All five arguments must be non-null, because equals and hashCode call methods on every field.
   */
  public SendRequestValue(
      TransportTarget transportContext,
      String transportName,
      EventBase transportEvent,
      TaskDispatcher transformer,
      PayloadEncoding encoding) {
    this.transportContext = transportContext;
    this.transportName = transportName;
    this.event = transportEvent;
    this.transformer = transformer;
    this.encoding = encoding;
  }

  @Override
  public PayloadEncoding getEncoding() {
    return encoding;
  }

  @Override
  public EventBase<?> getEvent() {
    return event;
  }

  @Override
  public TaskDispatcher getTransformer() {
    return transformer;
  }

  @Override
  public TransportTarget getTransportContext() {
    return transportContext;
  }

  @Override
  public String getTransportName() {
    return transportName;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any AbstractSendRequest and compares through its getters, so a different
    // implementation with equal parts compares equal.
    if (o instanceof AbstractSendRequest) {
      AbstractSendRequest that = (AbstractSendRequest) o;
      return this.transportContext.equals(that.getTransportContext())
          && this.transportName.equals(that.getTransportName())
          && this.event.equals(that.getEvent())
          && this.transformer.equals(that.getTransformer())
          && this.encoding.equals(that.getEncoding());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field, in declaration order, is mixed in by multiplying by 1000003 and then XOR-ing its
    // hash; the order changes the result, and the fields must stay the same set that equals
    // compares.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= transportContext.hashCode();
    h$ *= 1000003;
    h$ ^= transportName.hashCode();
    h$ *= 1000003;
    h$ ^= event.hashCode();
    h$ *= 1000003;
    h$ ^= transformer.hashCode();
    h$ *= 1000003;
    h$ ^= encoding.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Labels the output SendRequest rather than the class name.
    return "SendRequest{"
        + "transportContext=" + transportContext + ", "
        + "transportName=" + transportName + ", "
        + "event=" + event + ", "
        + "transformer=" + transformer + ", "
        + "encoding=" + encoding
        + "}";
  }

}
