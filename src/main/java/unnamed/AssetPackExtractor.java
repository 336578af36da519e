/*
 * Holds what an asset pack extraction service works with: the context, extraction runner, pack
 * storage and pack state store, plus a logger tagged AssetPackExtractionService.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class AssetPackExtractor extends AssetPackServiceBase {

    public final TaggedLogger logger = new TaggedLogger("AssetPackExtractionService");
    public final Context context;
    public final ExtractionRunner extractionRunner;
    public final PackStorage storageManager;
    public final PackStateStore assetPackStateStore;
    public final NotificationManager notificationManager;

    public AssetPackExtractor(Context context, ExtractionRunner extractionRunner, PackStorage storageManager, PackStateStore assetPackStateStore) {
        this.context = context;
        this.extractionRunner = extractionRunner;
        this.storageManager = storageManager;
        this.assetPackStateStore = assetPackStateStore;
        // The notification manager is looked up from the context once, at construction, under the
        // "notification" service name.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }
}
