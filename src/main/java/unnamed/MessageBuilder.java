package unnamed;

public final class MessageBuilder extends LiteMessageBuilder implements MessageContract {
    public MessageBuilder() {
        super(EventMessage.getDefaultInstance());
    }

    public final void setTimestamp(long timeStamp) {
        if (this.frozen) {
            this.ensureWritable();
            this.frozen = false;
        }
        EventMessage.setTimestamp((EventMessage) this.message, timeStamp);
    }

    public final void setName(String name) {
        if (this.frozen) {
            this.ensureWritable();
            this.frozen = false;
        }
        EventMessage.setName((EventMessage) this.message, name);
    }

    public final void setDuration(long duration) {
        if (this.frozen) {
            this.ensureWritable();
            this.frozen = false;
        }
        EventMessage.setDuration((EventMessage) this.message, duration);
    }

    public MessageBuilder(int i) {
        super(EventMessage.getDefaultInstance());
    }
}
