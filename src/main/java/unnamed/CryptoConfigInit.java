/*
 * When the class is first initialized, registers a ChaCha20-Poly1305 key manager, with the flag
 * passed as true, and a hybrid-decrypt primitive wrapper in KeyRegistry. Each public field is set
 * from RegistryConfiguration.getDefaultInstance().
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class CryptoConfigInit {

    @Deprecated
    public static final RegistryConfiguration emptyConfigA;

    @Deprecated
    public static final RegistryConfiguration emptyConfigB;

    static {
        new ChaCha20Poly1305KeyManager();
        emptyConfigA = RegistryConfiguration.getDefaultInstance();
        emptyConfigB = RegistryConfiguration.getDefaultInstance();
        try {
            KeyRegistry.registerKeyManager(new ChaCha20Poly1305KeyManager(), true);
            KeyRegistry.registerPrimitiveWrapper(new HybridDecryptWrapper());
        } catch (GeneralSecurityException e) {
            // A registration failure aborts class initialization, so later uses of this class fail
            // instead of running without the registrations.
            throw new ExceptionInInitializerError(e);
        }
    }
}
