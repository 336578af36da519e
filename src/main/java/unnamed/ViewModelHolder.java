package unnamed;

import com.torvodor.app.core.App;
import com.torvodor.app.network.NetworkService;
import com.torvodor.app.network.NumeraWebApi;

/**
 * Gives the app's web service. The component hands it its settings' providers in a fixed order, of which the service
 * reads the domain (third), the gateway (fourth), the web API (fifth) and the application (29th).
 */
public final class ViewModelHolder implements DependencyProvider<NetworkService> {
    public final DependencyProvider<String> domain;
    public final DependencyProvider<String> gatewayType;
    public final DependencyProvider<NumeraWebApi> api;
    public final DependencyProvider<App> app;

    public ViewModelHolder(DependencyProvider... providers) {
        this.domain = providers[2];
        this.gatewayType = providers[3];
        this.api = providers[4];
        this.app = providers[28];
    }

    @Override
    public NetworkService get() {
        return new NumeraNetworkServiceImpl(app.get(), api.get(), new AppConfigVals(domain.get(), gatewayType.get()), new RestCallHandler());
    }
}
