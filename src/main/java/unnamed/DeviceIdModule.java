package unnamed;

/**
 * The module that the factories of the device id name: it marks the component module that provides them.
 */
public interface DeviceIdModule {
}
