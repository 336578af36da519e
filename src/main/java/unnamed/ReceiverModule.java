package unnamed;

/**
 * A module of the component: the sensor service as the app sees it. Its factories do the work; the module only marks them.
 */
public final class ReceiverModule {
}
