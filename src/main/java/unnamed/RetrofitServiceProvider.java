/*
 * Builds the web API client. Each get call reads the server config and HTTP client from their
 * providers, creates a new Retrofit instance with a base URL derived from the configured server,
 * and returns a new proxy for the API interface.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.Objects;

import com.torvodor.app.network.NumeraWebApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitServiceProvider implements DependencyProvider {
    public final NetworkModule module;
    public final DependencyProvider<ServerConfig> configProvider;
    public final DependencyProvider<OkHttpClient> clientProvider;

    public RetrofitServiceProvider(NetworkModule module,
                                   DependencyProvider<ServerConfig> configProvider,
                                   DependencyProvider<OkHttpClient> clientProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        NetworkModule module = this.module;
        ServerConfig config = this.configProvider.get();
        OkHttpClient client = (OkHttpClient) this.clientProvider.get();
        // Called only for its effect: it throws NullPointerException when module is null.
        module.getClass();
        Retrofit.Builder builder = new Retrofit.Builder();
        // config.server decides the base URL, and a null config fails here when the field is read.
        builder.baseUrl(NetworkModule.baseUrlFor(config.server));
        // A null client fails here with the message "client == null" before the builder receives
        // it.
        Objects.requireNonNull(client, "client == null");
        builder.client(client);
        Gson gson = NetworkModule.gson();
        GsonConverterFactory factory = GsonConverterFactory.create(gson);
        // Request and response bodies are converted with the web API's Gson, which writes the @Alias names.
        builder.addConverterFactory(factory);
        NumeraWebApi service = builder.build()
                .create(NumeraWebApi.class);
        AlarmPreferences.checkNotNull(service);
        return service;
    }
}
