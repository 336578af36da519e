/* Stand-in for Play services' connection telemetry settings: the root settings, whether method calls and their
   timings are logged, the methods allowed and refused, and how many calls are logged. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ReadingInfo extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new ReadingCreator();
    public final ParcelableStatus root;
    public final boolean callsLogged;
    public final boolean timingsLogged;
    public final int[] allowedMethods;
    public final int maxCallsLogged;
    public final int[] refusedMethods;

    public ReadingInfo(ParcelableStatus root, boolean callsLogged, boolean timingsLogged, int[] allowedMethods,
                       int maxCallsLogged, int[] refusedMethods) {
        this.root = root;
        this.callsLogged = callsLogged;
        this.timingsLogged = timingsLogged;
        this.allowedMethods = allowedMethods;
        this.maxCallsLogged = maxCallsLogged;
        this.refusedMethods = refusedMethods;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, root, flags);
        ParcelWriter.writeBoolean(parcel, 2, callsLogged);
        ParcelWriter.writeBoolean(parcel, 3, timingsLogged);
        SafeParcelWriter.writeIntArray(parcel, 4, allowedMethods, false);
        ParcelWriter.writeInt(parcel, 5, maxCallsLogged);
        SafeParcelWriter.writeIntArray(parcel, 6, refusedMethods, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
