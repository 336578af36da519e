package unnamed;

/**
 * A module of the component: the settings' joint state (setup done, its reset). Its factories do the work; the module only marks them.
 */
public final class StorageModule implements FeatureFlagsModule {
}
