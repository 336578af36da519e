/*
 * Holds a process-wide list of key management clients and returns the first one, in list order,
 * whose doesSupport accepts the given string. When none does, a GeneralSecurityException is thrown
 * unchecked.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KmsClientRegistry {
    /**
     * CopyOnWriteArrayList lets the lookup loop iterate a snapshot while other threads add
     * clients.
     */
    public static final CopyOnWriteArrayList<KeyManagementClient> clients = new CopyOnWriteArrayList<>();

    public static KeyManagementClient getClient(String str) {
        try {
            for (KeyManagementClient client : clients) {
                if (client.doesSupport(str)) {
                    return client;
                }
            }
            // Also reached when the list is empty.
            throw new GeneralSecurityException(MiscStrings.concat("No KMS client does support: ", str));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
