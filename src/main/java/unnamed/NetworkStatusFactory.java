/*
 * Builds a new NumeraNetworkServiceImpl on each get, resolving every provider afresh at that time.
 */
package unnamed;

import com.torvodor.app.core.App;
import com.torvodor.app.network.NumeraWebApi;

/**
 * Gives the web service over the web API, for the configured domain and gateway.
 */
public final class NetworkStatusFactory implements DependencyProvider<NumeraNetworkServiceImpl> {
    public final AppModule module;
    public final DependencyProvider<App> app;
    public final DependencyProvider<NumeraWebApi> api;
    public final DependencyProvider<ServerConfig> config;
    public final DependencyProvider<PenConverter> restCallHandler;

    public NetworkStatusFactory(AppModule module, DependencyProvider<App> app, DependencyProvider<NumeraWebApi> api,
            DependencyProvider<ServerConfig> config, DependencyProvider<PenConverter> restCallHandler) {
        this.module = module;
        this.app = app;
        this.api = api;
        this.config = config;
        this.restCallHandler = restCallHandler;
    }

    @Override
    public NumeraNetworkServiceImpl get() {
        // The config is read once, so domain and gateway type come from the same ServerConfig;
        // their values at this moment go into AppConfigVals, and later config changes reach only
        // services built afterwards.
        ServerConfig server = config.get();
        return new NumeraNetworkServiceImpl(app.get(), api.get(), new AppConfigVals(server.domain, server.gatewayType), restCallHandler.get());
    }
}
