/* Stand-in for Play asset delivery's settings object made from its source. */
package unnamed;

public final class ConfigProvider {
    public final ConfigSource source;

    public ConfigProvider(ConfigSource source) {
        this.source = source;
    }
}
