/* Stand-in for the measurement service's reader of the app's metadata parcel (ParcelableRecord2): each field under
   the id that ParcelableRecord2.writeToParcel gives it. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ParcelableRecord2Creator implements Parcelable.Creator<ParcelableRecord2> {
    @Override
    public ParcelableRecord2 createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String[] text = new String[28];
        long[] number = new long[28];
        boolean[] bit = new boolean[28];
        Boolean flag = null;
        ArrayList<String> tags = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int id = (char) header;
            switch (id) {
                case 2: case 3: case 4: case 5: case 8: case 12: case 19: case 24: case 25: case 26: case 27:
                    text[id] = SafeParcelReader.createString(parcel, header); break;
                case 6: case 7: case 11: case 13: case 14: case 22:
                    number[id] = SafeParcelReader.readLong(parcel, header); break;
                case 15:
                    number[id] = SafeParcelReader.readInt(parcel, header); break;
                case 9: case 10: case 16: case 18:
                    bit[id] = SafeParcelReader.readBoolean(parcel, header); break;
                case 21:
                    flag = SafeParcelReader.readBooleanObject(parcel, header); break;
                case 23:
                    tags = SafeParcelReader.createStringList(parcel, header); break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableRecord2(text[2], text[3], text[4], text[5], number[6], number[7], text[8], bit[9], bit[10],
                number[11], text[12], number[13], number[14], (int) number[15], bit[16], bit[18], text[19], flag,
                number[22], tags, text[24], text[25], text[26], text[27]);
    }

    @Override
    public ParcelableRecord2[] newArray(int size) {
        return new ParcelableRecord2[size];
    }
}
