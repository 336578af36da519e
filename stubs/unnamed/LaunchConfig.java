/* Stand-in for the measurement module's initialization parameters: versions, the module flag, the extras. */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class LaunchConfig extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new LaunchConfigCreator();
    public final long sdkVersion;
    public final long moduleVersion;
    public final boolean localNewer;
    public final String origin;
    public final String appId;
    public final String scope;
    public final Bundle extras;
    public final String packageLabel;

    public LaunchConfig(long sdkVersion, long moduleVersion, boolean localNewer, String origin, String appId,
                        String scope, Bundle extras, String packageLabel) {
        this.sdkVersion = sdkVersion;
        this.moduleVersion = moduleVersion;
        this.localNewer = localNewer;
        this.origin = origin;
        this.appId = appId;
        this.scope = scope;
        this.extras = extras;
        this.packageLabel = packageLabel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeLong(parcel, 1, sdkVersion);
        ParcelWriter.writeLong(parcel, 2, moduleVersion);
        ParcelWriter.writeBoolean(parcel, 3, localNewer);
        ParcelWriter.writeString(parcel, 4, origin);
        ParcelWriter.writeString(parcel, 5, appId);
        ParcelWriter.writeString(parcel, 6, scope);
        ParcelWriter.writeBundle(parcel, 7, extras);
        ParcelWriter.writeString(parcel, 8, packageLabel);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
