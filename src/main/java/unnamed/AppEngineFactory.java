/*
 * Assembles a new Retrofit on each get(): the server configuration picks the base URL, the OkHttp
 * builder from its provider gets the header interceptor before it is built, and NetworkModule's
 * Gson converts bodies.
 */
package unnamed;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the web API's Retrofit: the configured server, a client that adds the app's headers, and the web API's Gson.
 */
public final class AppEngineFactory implements DependencyProvider<Retrofit> {
    public final AuthModule module;
    public final DependencyProvider<ServerConfig> config;
    public final DependencyProvider<OkHttpClient.Builder> builder;
    public final DependencyProvider<Interceptor> headers;

    public AppEngineFactory(AuthModule module, DependencyProvider<ServerConfig> config, DependencyProvider<OkHttpClient.Builder> builder,
            DependencyProvider<Interceptor> headers) {
        this.module = module;
        this.config = config;
        this.builder = builder;
        this.headers = headers;
    }

    @Override
    public Retrofit get() {
        // The providers are read in the order config, builder, headers; Retrofit's baseUrl throws
        // IllegalArgumentException unless the URL that baseUrlFor gives ends in a slash.
        return new Retrofit.Builder().baseUrl(NetworkModule.baseUrlFor(config.get().server))
                .client(builder.get().addInterceptor(headers.get()).build())
                .addConverterFactory(GsonConverterFactory.create(NetworkModule.gson())).build();
    }
}
