/*
 * Builds one of two components, chosen by kind, from a context object and a second provider. A
 * nonzero kind treats the context as a NetworkModule and the provider as a source of an
 * OkHttpClient, and builds a Retrofit LabelingApi client. Zero treats them as an AppModule and a
 * TimeOsFunctions source, and opens AppDatabaseImpl on a file in the app's files directory. Every
 * call to get builds a new instance. If the context or provider types do not match the kind, the
 * casts throw ClassCastException.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.database.AppDatabaseImpl;

import java.io.File;
import java.sql.SQLException;
import java.util.Objects;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ComponentFactory implements DependencyProvider
{
    public final int kind;
    public final Object context;
    public final DependencyProvider provider;
    
    public ComponentFactory(final Object context, final DependencyProvider provider, int kind) {
        this.kind = kind;
        this.context = context;
        this.provider = provider;
    }
    
    @Override
    public final Object get() {
        if (this.kind != 0) {
            final NetworkModule networkModule = (NetworkModule)this.context;
            final OkHttpClient client = (OkHttpClient)this.provider.get();
            // This call is used only for its side effect: it throws NullPointerException if the
            // module is null.
            networkModule.getClass();
            // With base B and app name A, the result is B + "Payloads/Mobile/A/Android/"; the
            // trailing slash is required, because Retrofit rejects base URLs that do not end in
            // '/'.
            final String format = String.format(NetworkModule.baseUrlFor(null) + "Payloads/Mobile/%s/Android/", AppUtils.getAppName());
            final Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(format);
            Objects.requireNonNull(client, "client == null");
            builder.client(client);
            // Lets the API's methods return RxJava 2 types.
            final RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
            builder.addCallAdapterFactory(callAdapterFactory);
            // Turns plain string and primitive bodies into values; this converter does not handle
            // JSON.
            final ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
            builder.addConverterFactory(converterFactory);
            final LabelingApi service = builder.build().create(LabelingApi.class);
            AlarmPreferences.checkNotNull(service);
            return service;
        }
        final AppModule appModule = (AppModule)this.context;
        final TimeOsFunctions timeOsFunctions = (TimeOsFunctions)this.provider.get();
        appModule.getClass();
        // The database file lives in the app's private files directory under a fixed name, so
        // every instance opens the same file.
        final String absolutePath = new File(appModule.context.getFilesDir(), "apollo.db").getAbsolutePath();
        try {
            if (false) {
                throw (SQLException) null;
            }
            return new AppDatabaseImpl(timeOsFunctions, absolutePath, appModule.context);
        }
        catch (SQLException ex) {
            // SQLException is wrapped because get declares no checked exceptions.
            throw new RuntimeException(ex);
        }
    }
}
