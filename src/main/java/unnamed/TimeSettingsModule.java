package unnamed;

/**
 * The module that the factories of the phone's time settings name: it marks the component module that provides them.
 */
public interface TimeSettingsModule {
}
