/* Stand-in for the measurement service's user property parcel: a name with a text, whole or decimal value. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PropertyParcel extends ParcelableBase {
    public static final Parcelable.Creator<PropertyParcel> CREATOR = new Parcelable.Creator<PropertyParcel>() {
        @Override
        public PropertyParcel createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String name = null, stringValue = null;
            Long longValue = null;
            Double doubleValue = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1: name = SafeParcelReader.createString(parcel, header); break;
                    case 2: longValue = SafeParcelReader.readLongObject(parcel, header); break;
                    case 3: stringValue = SafeParcelReader.createString(parcel, header); break;
                    case 4: doubleValue = SafeParcelReader.readDoubleObject(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PropertyParcel(name, longValue, stringValue, doubleValue);
        }

        @Override
        public PropertyParcel[] newArray(int size) {
            return new PropertyParcel[size];
        }
    };

    public final String name;
    public final Long longValue;
    public final String stringValue;
    public final Double doubleValue;

    public PropertyParcel(String name, Long longValue, String stringValue, Double doubleValue) {
        this.name = name;
        this.longValue = longValue;
        this.stringValue = stringValue;
        this.doubleValue = doubleValue;
    }

    /**
     * Here the name is written at id 1, and no version, timestamp or origin is written; the
     * measurement service's user attribute parcel puts a version code at id 1 and the name at id
     * 2.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeLongObject(parcel, 2, longValue, false);
        SafeParcelWriter.writeString(parcel, 3, stringValue, false);
        SafeParcelWriter.writeDoubleObject(parcel, 4, doubleValue, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
