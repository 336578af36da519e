package unnamed;

import okhttp3.OkHttpClient;

/**
 * Gives a new builder of the app's HTTP clients at each call.
 */
public final class SessionFactory implements DependencyProvider<OkHttpClient.Builder> {
    public final DependencyProvider appProvider;

    public SessionFactory(DependencyProvider appProvider) {
        this.appProvider = appProvider;
    }

    @Override
    public OkHttpClient.Builder get() {
        return new OkHttpClient.Builder();
    }
}
