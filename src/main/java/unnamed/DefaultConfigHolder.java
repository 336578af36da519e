/*
 * Builder for DefaultConfig that starts from its default instance; both constructors do the same,
 * and the int argument is ignored.
 */
package unnamed;

public final class DefaultConfigHolder extends LiteMessageBuilder implements LiteMessageOrBuilder {
    public DefaultConfigHolder() {
        super(DefaultConfig.getDefaultInstance());
    }

    public DefaultConfigHolder(int i) {
        super(DefaultConfig.getDefaultInstance());
    }
}
