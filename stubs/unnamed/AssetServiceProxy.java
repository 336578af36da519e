/* Stand-in for the binder proxy of Play asset delivery's module service: each call sends the package name, its
   bundles and the callback's binder. */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class AssetServiceProxy extends BinderProxyBase implements AssetModuleService {
    public AssetServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService", 0);
    }

    private void send(int code, String packageName, List<Bundle> bundles, ModuleCallbackBase callback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        for (Bundle bundle : bundles) {
            ParcelWriter.writeParcelable(data, bundle);
        }
        data.writeStrongBinder(callback);
        transactNoResult(data, code);
    }

    @Override
    public void syncPacks(String packageName, List<Bundle> packs, ModuleCallbackBase callback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        data.writeTypedList(packs);
        data.writeStrongBinder(callback);
        transactNoResult(data, 2);
    }

    @Override
    public void notifyModuleCompleted(String packageName, Bundle module, Bundle options, ModuleCallbackBase callback) {
        send(4, packageName, java.util.Arrays.asList(module, options), callback);
    }

    @Override
    public void sendKeepAlive(String packageName, Bundle options, ModuleCallbackBase callback) {
        send(7, packageName, java.util.Collections.singletonList(options), callback);
    }
}
