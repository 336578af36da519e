package unnamed;

/**
 * Holds the one pen SDK of the process.
 */
public final class SdkHolder {
    public static NovoSdk instance;
}
