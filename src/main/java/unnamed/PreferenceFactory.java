package unnamed;

import android.content.SharedPreferences;

import com.torvodor.app.core.App;
import com.torvodor.app.network.NumeraWebApi;

import retrofit2.Retrofit;

/**
 * Kind 0 gives the store of the app's settings; kind 1 the language that web requests ask for, as it stands at each
 * call; kind 2 the web API.
 */
public final class PreferenceFactory implements DependencyProvider {
    /** ConfigKeys' index of CountryCode. */
    static final int COUNTRY_CODE = 20;

    public final Object module;
    public final DependencyProvider source;
    public final int kind;

    public PreferenceFactory(Object module, DependencyProvider source, int kind) {
        this.module = module;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new PreferenceStore((SharedPreferences) source.get());
            case 1:
                return AppModule.provideString((App) source.get(), App.config.getString(COUNTRY_CODE));
            default:
                return AlarmPreferences.checkNotNull(((Retrofit) source.get()).create(NumeraWebApi.class));
        }
    }
}
