package unnamed;

/**
 * The module that the factories of the settings kept as preferences name: it marks the component module that provides them.
 */
public interface PreferencesModule {
}
