/* Stand-in for Play services' reader of the root telemetry settings (ParcelableStatus), fields 1 to 5. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableStatusCreator implements Parcelable.Creator<ParcelableStatus> {
    @Override
    public ParcelableStatus createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0, startHour = 0, endHour = 0;
        boolean alarmOn = false, silent = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1: code = SafeParcelReader.readInt(parcel, header); break;
                case 2: alarmOn = SafeParcelReader.readBoolean(parcel, header); break;
                case 3: silent = SafeParcelReader.readBoolean(parcel, header); break;
                case 4: startHour = SafeParcelReader.readInt(parcel, header); break;
                case 5: endHour = SafeParcelReader.readInt(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableStatus(code, alarmOn, silent, startHour, endHour);
    }

    @Override
    public ParcelableStatus[] newArray(int size) {
        return new ParcelableStatus[size];
    }
}
