package unnamed;

/**
 * A module of the component: the sign-in side of the component. Its factories do the work; the module only marks them.
 */
public final class AuthModule implements DeviceIdModule {
}
