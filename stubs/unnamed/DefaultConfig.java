/* Stand-in for the measurement's default configuration message (protobuf-lite), of which its holder builds copies. */
package unnamed;

public final class DefaultConfig extends LiteMessage {
    private static final DefaultConfig DEFAULT_INSTANCE = new DefaultConfig();
    static {
        registerDefaultInstance(DefaultConfig.class, DEFAULT_INSTANCE);
    }

    public static DefaultConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
