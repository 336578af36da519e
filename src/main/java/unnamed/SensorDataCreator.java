/*
 * Rebuilds a ParcelableRecord from a SafeParcel-encoded Parcel. It reads field headers until the
 * object's end position and stores each known field id in a local. It skips unknown ids, then
 * builds the record from the collected values. Fields missing from the parcel keep their defaults:
 * 0, false or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SensorDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {

        // Reads the object header and returns the absolute position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        long firstLong = 0L;
        long secondLong = 0L;
        long thirdLong = 0L;
        String firstString = null;
        String secondString = null;
        PropertyParcel property = null;
        String thirdString = null;
        EventParcel firstEvent = null;
        EventParcel secondEvent = null;
        EventParcel thirdEvent = null;
        boolean flag = false;

        // check through all items in the parcel
        while (parcel.dataPosition() < end) {

            // read the field header
            int header = parcel.readInt();

            // The field id is the header's low 16 bits, taken through the char cast. The full
            // header is still passed on so readers know the field's size.
            switch ((char) header) {
                default:
                    // Skipping unknown ids lets newer writers add fields without breaking this
                    // reader.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;

                case 2:
                    firstString = SafeParcelReader.createString(parcel, header);
                    continue;

                case 3:
                    secondString = SafeParcelReader.createString(parcel, header);
                    continue;

                case 4:
                    property = SafeParcelReader.createParcelable(parcel, header, PropertyParcel.CREATOR);
                    continue;
                case 5:
                    // If an id repeats, the later value overwrites the earlier one.
                    firstLong = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 6:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 7:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    continue;
                case 12:
                    thirdEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR);
                    continue;
                case 11:
                    thirdLong = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 10:
                    secondEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR);
                    continue;
                case 9:
                    secondLong = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 8:
                    firstEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR);
                    continue;
            }
        }

        // Throws if reading stopped anywhere other than the computed end, which catches a size
        // mismatch in a field.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are passed in field id order, 2 through 12.
        return new ParcelableRecord(firstString, secondString, property, firstLong, flag, thirdString, firstEvent,
                secondLong, secondEvent, thirdLong, thirdEvent);
    }

    // Returns an array of records
    @Override
    public final Object[] newArray(int i) {
        // Creates an array of length i whose slots are all null.
        return new ParcelableRecord[i];
    }
}
