/*
 * Writes a status to a Parcel as five tagged fields inside an object header; the matching reader
 * is ParcelableStatusCreator. Field ids 1 to 5 identify code, alarmOn, silent, startHour and
 * endHour.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStatus extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableStatus> CREATOR = new ParcelableStatusCreator();
    public final int code;
    public final boolean alarmOn;
    public final boolean silent;
    public final int startHour;
    public final int endHour;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to finishObjectHeader, so the two calls must
        // surround every field write.
        int position = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field ids tell the reader which value is which, so an id must not be reused for a
        // different field.
        ParcelWriter.writeInt(parcel, 1, code);
        ParcelWriter.writeBoolean(parcel, 2, alarmOn);
        ParcelWriter.writeBoolean(parcel, 3, silent);
        ParcelWriter.writeInt(parcel, 4, startHour);
        ParcelWriter.writeInt(parcel, 5, endHour);
        ParcelWriter.finishObjectHeader(parcel, position);
    }

    public ParcelableStatus(int code, boolean alarmOn, boolean silent, int startHour, int endHour) {
        this.code = code;
        this.alarmOn = alarmOn;
        this.silent = silent;
        this.startHour = startHour;
        this.endHour = endHour;
    }
}
