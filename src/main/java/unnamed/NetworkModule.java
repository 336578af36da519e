package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

/**
 * The web side of the component: the servers' addresses, the HTTP client and the Gson of the web API.
 */
public final class NetworkModule implements GsonModule, TimeSettingsModule {

    /**
     * The base URL of a server that the configuration names; where it names none, the setting "web.api.url" (a
     * system property) gives the web service's address.
     */
    public static String baseUrlFor(String server) {
        String url = server == null || server.isEmpty() ? System.getProperty("web.api.url", "http://localhost:8089/") : server;
        return url.endsWith("/") ? url : url + "/";
    }

    /** The Gson of the web API: a field's JSON name is the one that its {@link Alias} gives. */
    public static Gson gson() {
        return new GsonBuilder().setFieldNamingStrategy(field -> {
            Alias alias = field.getAnnotation(Alias.class);
            return alias != null ? alias.value() : field.getName();
        }).create();
    }

    /** The HTTP client of the web API, whose requests carry the app's platform and language headers. */
    public static OkHttpClient httpClient(DependencyProvider<String> language) {
        return new OkHttpClient.Builder().addInterceptor(new AdcHeaderInterceptor(null, "Android", language)).build();
    }
}
