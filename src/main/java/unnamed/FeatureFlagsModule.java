package unnamed;

/**
 * The module that the factories of the settings' joint state name: it marks the component module that provides them.
 */
public interface FeatureFlagsModule {
}
