package unnamed;

/**
 * A module of the component: the app's settings, kept as preferences. Its factories do the work; the module only marks them.
 */
public final class SensorModule implements PreferenceModule {
}
