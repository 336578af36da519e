/*
 * Each get builds a new client from the builder provider. With SessionFactory that builder is
 * always fresh and unconfigured, so the client has OkHttp's defaults and is not shared between
 * calls.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * Gives the plain HTTP client, which the content downloads use.
 */
public final class SessionStateFactory implements DependencyProvider<OkHttpClient> {
    public final DataModule module;
    public final DependencyProvider<OkHttpClient.Builder> builder;

    public SessionStateFactory(DataModule module, DependencyProvider<OkHttpClient.Builder> builder) {
        this.module = module;
        this.builder = builder;
    }

    @Override
    public OkHttpClient get() {
        return builder.get().build();
    }
}
