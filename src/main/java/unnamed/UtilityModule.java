package unnamed;

/**
 * The module that the factories of the app's utilities name: it marks the component module that provides them.
 */
public interface UtilityModule {
}
