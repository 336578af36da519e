package unnamed;

import com.google.gson.Gson;

/**
 * Gives the web API's server, domain and gateway from the configuration that the store keeps; before one is kept, the
 * server is the web service's default and the domain and gateway are empty.
 */
public final class UserFactory implements DependencyProvider<ServerConfig> {
    public final AppModule module;
    public final DependencyProvider<Gson> gson;
    public final DependencyProvider<ConfigStore> configStore;

    public UserFactory(AppModule module, DependencyProvider<Gson> gson, DependencyProvider<ConfigStore> configStore) {
        this.module = module;
        this.gson = gson;
        this.configStore = configStore;
    }

    @Override
    public ServerConfig get() {
        String configuration = configStore.get().getStoredConfig();
        return configuration == null ? new ServerConfig(null) : gson.get().fromJson(configuration, ServerConfig.class);
    }
}
