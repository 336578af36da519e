/*
 * Runs one of several small jobs, chosen by an integer kind, and casts the payload to the type
 * that job expects. The kind and payload are fixed at construction and must match, or run fails
 * with a ClassCastException. Kind 0 hides a progress bar. Kind 2 rewrites an installation entry
 * under two locks and then queues a refresh. Any kind outside 0 to 3 wraps the payload bytes as a
 * response.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    private void failDeferred() {
        ((Deferred.Handler<?>) this.payload).getClass();
        throw null;
    }

    private void refreshInstallation() {
        InstallationsClient client = (InstallationsClient) this.payload;
        Object lock = InstallationsClient.LOCK;
        client.getClass();
        InstallationEntry entry;
        // Holding the shared class lock and then the acquired file lock stops the read, change and
        // write of the stored entry from overlapping with another refresh.
        synchronized (InstallationsClient.LOCK) {
            AppHandle app = client.app;
            app.checkNotDeleted();
            ProcessFileLock fileLock = ProcessFileLock.acquire(app.context);
            try {
                entry = client.store.read();
                int status = entry.status;
                // Only entries with status 1 or 2 are rewritten: each gets a resolved id and is
                // stored with status 3. Entries with any other status are kept as read.
                if (status == 2 || status == 1) {
                    String id = client.resolveId(entry);
                    EntryStore store = client.store;
                    InstallationEntry.Builder builder = new InstallationEntry.Builder(entry);
                    builder.id = id;
                    builder.setStatus(3);
                    entry = builder.build();
                    store.write(entry);
                }
            } finally {
                // acquire can return null, so the lock is released only when one was obtained.
                if (fileLock != null) {
                    fileLock.release();
                }
            }
        }
        // This runs after both locks are released and uses the final entry, whether or not it was
        // rewritten, to update the cache and start the refresh task.
        client.updateCachedEntry(entry);
        client.executor.execute(new InstallationRefreshTask(client));
    }

    private void logResponse() {
        byte[] encoded = (byte[]) this.payload;
        NfcCommand<StatusResponse> nfcCommand = NfcCommand.SELECT_CAPABILITY_CONTAINER;
        ByteArray response = ByteArray.wrap(encoded);
        String.format("\nresponse: %s\n", response.toDisplayString());
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ContentLoadingProgressBar) this.payload).setVisibility(8);
                return;

            case 1:
                failDeferred();
                return;
            case 2:
                refreshInstallation();
                return;
            case 3:
                int level = RuntimeState.level;
                return;
            default:
                logResponse();
                return;
        }
    }
}
