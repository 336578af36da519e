package unnamed;

/**
 * The module that the factories of the app's Gson name: it marks the component module that provides them.
 */
public interface GsonModule {
}
