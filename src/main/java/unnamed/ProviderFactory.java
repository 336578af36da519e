/*
 * Acts as one provider class whose kind picks what get builds from the dependent provider's value.
 * Kind 0 wraps the database DAO in a CurrentGlucoseTracker, kind 1 builds a Gson from a
 * GsonBuilder, and any other kind wraps a string preference. get builds a new object on each call.
 */
package unnamed;

import com.google.gson.GsonBuilder;

public final class ProviderFactory implements DependencyProvider {

    public final int kind;
    public final Object owner;
    public final DependencyProvider provider;

    public ProviderFactory(Object owner, DependencyProvider provider, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch(this.kind){
        case 0:{
            final AppModule appModule = (AppModule) this.owner;
            final AppDatabaseDao appDatabaseDao = (AppDatabaseDao) this.provider.get();
            // Throws NullPointerException when the owner is null; the module adds nothing else to
            // the result.
            appModule.getClass();
            return new CurrentGlucoseTracker(appDatabaseDao);
        }
        case 1:{
            final GsonModule gsonModule = (GsonModule) this.owner;
            final GsonBuilder gsonFactory = (GsonBuilder) this.provider.get();
            gsonModule.getClass();
            return gsonFactory.create();
        }
        default:{
            SensorModule sensorModule = (SensorModule) this.owner;
            PreferenceStore preferenceStore = (PreferenceStore) this.provider.get();
            sensorModule.getClass();
            SharedPreferenceFlow f;
            // The preference key "previouslyStartedSensor" defaults to an empty string when
            // nothing is stored.
            f = preferenceStore.stringPreference("previouslyStartedSensor", "");
            return new PreferenceValue<>(f);
        }
        }
    }
}
