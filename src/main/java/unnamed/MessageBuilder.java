/*
 * Builder for an event message with setters for timestamp, name and duration. Each setter first
 * copies the instance if it is still marked shared and clears the mark, then writes the field on
 * the builder's own instance, so a shared instance is copied before its first change.
 */
package unnamed;

public final class MessageBuilder extends LiteMessageBuilder implements LiteMessageOrBuilder {
    public MessageBuilder() {
        super(EventMessage.getDefaultInstance());
    }

    public final void setTimestamp(long timeStamp) {
        if (this.shared) {
            this.copyOnWrite();
            this.shared = false;
        }
        EventMessage.setTimestamp((EventMessage) this.instance, timeStamp);
    }

    public final void setName(String name) {
        if (this.shared) {
            this.copyOnWrite();
            this.shared = false;
        }
        EventMessage.setName((EventMessage) this.instance, name);
    }

    public final void setDuration(long duration) {
        if (this.shared) {
            this.copyOnWrite();
            this.shared = false;
        }
        EventMessage.setDuration((EventMessage) this.instance, duration);
    }

    /**
     * The int argument is ignored; this constructor builds the same empty builder as the
     * no-argument one.
     */
    public MessageBuilder(int i) {
        super(EventMessage.getDefaultInstance());
    }
}
