/*
 * Handles the service's reply listing session states. After the base class sees the list, each
 * Bundle is turned into per-pack AssetPackState values. The names of packs whose state matches a
 * set of codes are gathered. That list then completes the callback's PendingTask at most once, and
 * the task's listeners are notified after the lock is released.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PackStatesCallback extends ModuleCallbackBase {
    public final SyncClient owner;

    public PackStatesCallback(SyncClient syncClient, PackSyncCallback packSyncCallback) {
        super(syncClient, packSyncCallback);
        this.owner = syncClient;
    }

    @Override
    public final void onGetSessionStates(ArrayList arrayList) {
        super.onGetSessionStates(arrayList);
        SyncClient syncClient = this.owner;
        ArrayList names = new ArrayList();
        for (Bundle bundle : (ArrayList<Bundle>) arrayList) {
            SessionStateHelper stateHelper = syncClient.stateHelper;
            PackMetadataReader metadataReader = syncClient.metadataReader;
            ArrayList extraPacks = new ArrayList();
            StatusMapper statusMapper = StatusMapper.DEFAULT;
            List packNames = bundle.getStringArrayList("pack_names");
            HashMap states = new HashMap();
            // Each name in pack_names maps to a state that AssetPackState.i builds from the same
            // bundle and the client's helpers.
            int size = packNames.size();
            for (int i = 0; i < size; i++) {
                String name = (String) packNames.get(i);
                states.put(name, AssetPackState.i(bundle, name, stateHelper, metadataReader, statusMapper));
            }
            for (String name : (ArrayList<String>) extraPacks) {
                states.put(name, AssetPackState.h(name, 4, 0, 0L, 0L, 0.0d, 1, "", ""));
            }
            long totalBytes = bundle.getLong("total_bytes_to_download");
            // Only the first state the snapshot's map yields is examined, so for a bundle with one
            // pack name it is that pack's state.
            AssetPackState state = (AssetPackState) new PackStateSnapshot(totalBytes, states).packStates.values().iterator().next();
            if (state == null) {
                SyncClient.LOGGER.warn("onGetSessionStates: Bundle contained no pack.");
                continue;
            }
            int d = state.d();
            // c() is collected when d() is 1, 2, 3 or 7; any other value leaves the pack out.
            if (d == 1 || d == 7 || d == 2 || d == 3) {
                names.add(state.c());
            }
        }
        PendingTask task = this.callback.task;
        // The lock ensures completion happens only once: a later or concurrent result finds
        // complete set and is dropped without dispatching.
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.result = names;
        }
        // Listeners are dispatched after the synchronized block ends, so they run without holding
        // task.lock.
        task.listeners.dispatch(task);
    }
}
