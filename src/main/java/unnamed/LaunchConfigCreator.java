/*
 * Builds LaunchConfig objects from a SafeParcelable-encoded Parcel, and makes typed arrays for
 * them. createFromParcel reads the object header, then reads tagged fields one at a time until it
 * reaches the object's end. Each field id picks which constructor argument to fill. Fields that
 * are absent keep their defaults (0, false or null), so a partial parcel still yields an object.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LaunchConfigCreator implements Parcelable.Creator {
    
    @Override
    public final Object[] newArray(int size) {
        return new LaunchConfig[size];
    }
    
    @Override
	public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the parcel position where this object ends, kept in start;
        // the loop below stops there.
        int start = SafeParcelReader.validateObjectHeader(parcel);
        long startTimeMillis = 0L;
        long endTimeMillis = 0L;
        boolean trainingCapped = false;
        String calories = null;
        String averageHr = null;
        String distance = null;
        Bundle maxHr = null;
        String avgPower = null;
        
        while (parcel.dataPosition() < start) {
            int fieldHeader = parcel.readInt();
            
            // The low 16 bits of each header hold the field id; the cast to char keeps exactly
            // those bits, and the full header is still passed to the readers so they can get the
            // field size.
            switch ((char) fieldHeader) {
                case 1:
                    startTimeMillis = SafeParcelReader.readLong(parcel, fieldHeader);
                    break;
                case 2:
                    endTimeMillis = SafeParcelReader.readLong(parcel, fieldHeader);
                    break;
                case 3:
                    trainingCapped = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 4:
                    calories = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 5:
                    averageHr = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 6:
                    distance = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 7:
                    maxHr = SafeParcelReader.createBundle(parcel, fieldHeader);
                    break;
                case 8:
                    avgPower = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    // Ids with no case here are skipped by their encoded size, so newer writers
                    // with extra fields can still be read.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Throws if reading overran the object's end, which catches a malformed parcel before it
        // reaches the constructor.
        SafeParcelReader.ensureAtEnd(parcel, start);
        return new LaunchConfig(startTimeMillis, endTimeMillis, trainingCapped, calories, averageHr, distance, maxHr, avgPower);
    }
}
