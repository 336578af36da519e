package unnamed;

import com.google.gson.Gson;

import java.util.Objects;

public final class RetrofitServiceProvider implements DependencyProvider {
    public final NetworkModule module;
    public final DependencyProvider<ServerConfig> configProvider;
    public final DependencyProvider<HttpClient> clientProvider;

    public RetrofitServiceProvider(NetworkModule module,
                                   DependencyProvider<ServerConfig> configProvider,
                                   DependencyProvider<HttpClient> clientProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        NetworkModule module = this.module;
        ServerConfig config = this.configProvider.get();
        HttpClient client = (HttpClient) this.clientProvider.get();
        // Throws NullPointerException if module is null.
        module.getClass();
        RestClient.Builder builder = new RestClient.Builder();
        // The base URL follows the server chosen in the current config.
        builder.baseUrl(NetworkModule.baseUrlFor(config.server));
        // A null client fails here with "client == null" before it is stored in the builder.
        Objects.requireNonNull(client, "client == null");
        builder.client = client;
        Gson gson = new Gson();
        GsonConverter factory = new GsonConverter(gson);
        // Request and response bodies are converted with a default Gson instance.
        builder.converterFactories.add(factory);
        ApiService service = (ApiService) builder.build()
                .create(ApiService.class);
        AlarmPreferences.checkNotNull(service);
        return service;
    }
}
