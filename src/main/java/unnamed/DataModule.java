package unnamed;

/**
 * A module of the component: the web session and its API. Its factories do the work; the module only marks them.
 */
public final class DataModule {
}
