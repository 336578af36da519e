package unnamed;

import com.torvodor.app.core.App;

/**
 * Kind 0 gives the gateway that the configuration names for the web API; kind 1 whether a user is signed in, asked
 * anew at each call. Built from the carbohydrate settings, it is
 * their row of the settings list.
 */
public final class SettingsSource implements DependencyProvider {
    public final Object module;
    public final DependencyProvider source;
    public final DependencyProvider other;
    public final int kind;

    public SettingsSource(Object module, DependencyProvider source, int kind) {
        this.module = module;
        this.source = source;
        this.other = null;
        this.kind = kind;
    }

    public SettingsSource(DependencyProvider source, DependencyProvider other) {
        this.module = null;
        this.source = source;
        this.other = other;
        this.kind = 2;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return AlarmPreferences.checkNotNull(((ServerConfig) source.get()).gatewayType);
            case 1:
                return !AlarmPreferences.getCurrentUserToken((App) source.get(), true).isEmpty();
            default:
                return SettingsRows.carbUnits(source);
        }
    }
}
