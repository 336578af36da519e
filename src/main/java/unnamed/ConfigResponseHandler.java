package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Handles what the configuration server sends: kind 0 keeps a fetched configuration in the manager's preference.
 */
public final class ConfigResponseHandler implements Consumer<String> {
    public final int kind;
    public final ConfigManager manager;

    public ConfigResponseHandler(int kind, ConfigManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void accept(String config) {
        Logger3.info("Configuration fetched, %d characters", config.length());
        manager.getAppConfigPref().set(config);
    }
}
