/*
 * Passes a sync client and pack callback unchanged to ModuleCallbackBase.
 */
package unnamed;

public final class DelegatingAdapter extends ModuleCallbackBase {

  public DelegatingAdapter(SyncClient sync, PackSyncCallback callback) {
    super(sync, callback);
  }

}
