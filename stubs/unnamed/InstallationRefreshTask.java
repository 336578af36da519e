/* Stand-in for Firebase installations' refresh (not served): the server isn't here, so the entry is read back as stored. */
package unnamed;

public final class InstallationRefreshTask implements Runnable {
    private final InstallationsClient client;

    public InstallationRefreshTask(InstallationsClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.updateCachedEntry(client.store.read());
    }
}
