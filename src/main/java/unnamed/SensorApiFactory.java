package unnamed;

/**
 * Gives the app's view of the sensor service, as the component built it.
 */
public final class SensorApiFactory implements DependencyProvider {
    public final Object module;
    public final DependencyProvider<DatabaseModule.Source> sourceProvider;

    public SensorApiFactory(Object module, DependencyProvider<DatabaseModule.Source> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public Object get() {
        SensorSessionApi api = sourceProvider.get();
        AlarmPreferences.checkNotNull(api);
        return api;
    }
}
