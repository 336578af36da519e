package unnamed;

/**
 * Built from the app module, it gives the app's data over the sensor service and the app database; built from the
 * glucose unit settings, it is the glucose unit's row of the settings list.
 */
public final class DataCollector implements DependencyProvider {
    public final AppModule module;
    public final DependencyProvider first;
    public final DependencyProvider second;
    public final DependencyProvider third;

    public DataCollector(AppModule module, DependencyProvider<SensorSessionApi> sensorService, DependencyProvider<AppDatabaseDao> database) {
        this.module = module;
        this.first = sensorService;
        this.second = database;
        this.third = null;
    }

    public DataCollector(DependencyProvider unit, DependencyProvider setupDone, DependencyProvider defaultUnit) {
        this.module = null;
        this.first = unit;
        this.second = setupDone;
        this.third = defaultUnit;
    }

    @Override
    public Object get() {
        if (module == null) {
            return SettingsRows.units(first);
        }
        return new DataManager((SensorSessionApi) first.get(), (AppDatabaseDao) second.get());
    }
}
