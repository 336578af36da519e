package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.database.AppDatabaseImpl;

import java.io.File;
import java.sql.SQLException;
import java.util.Objects;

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
            final HttpClient client = (HttpClient)this.provider.get();
            networkModule.getClass();
            final String format = String.format("https://service.example/Payloads/Mobile/%s/Android/", AppUtils.getAppName());
            final RestClient.Builder builder = new RestClient.Builder();
            builder.baseUrl(format);
            Objects.requireNonNull(client, "client == null");
            builder.client = client;
            final ApiCallAdapterFactory callAdapterFactory = new ApiCallAdapterFactory();
            builder.callAdapterFactories.add(callAdapterFactory);
            final ApiConverterFactory converterFactory = new ApiConverterFactory();
            builder.converterFactories.add(converterFactory);
            final PayloadService service = builder.build().create(PayloadService.class);
            AlarmPreferences.checkNotNull(service);
            return service;
        }
        final AppModule appModule = (AppModule)this.context;
        final TimeOsFunctions timeOsFunctions = (TimeOsFunctions)this.provider.get();
        appModule.getClass();
        final String absolutePath = new File(appModule.context.getFilesDir(), "apollo.db").getAbsolutePath();
        try {
            if (false) {
                throw (SQLException) null;
            }
            return new AppDatabaseImpl(timeOsFunctions, absolutePath, appModule.context);
        }
        catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }
}
