package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ReadingCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		ParcelableStatus status = null;
		boolean isNowReading = false;
		boolean isHistoricReading = false;
		int[] entryIds = null;
		int[] extraEntryIds = null;
		int referenceId = 0;
		int size = 0;
		int start = 0;

		while(parcel.dataPosition() < end) {
			int header = parcel.readInt();

			// the low 16 bits of the header hold the field id
			switch((char)header) {
				case '\u0001':
					status = SafeParcelReader.createParcelable(parcel, header, ParcelableStatus.CREATOR);
					break;
				case '\u0002':
					isNowReading = SafeParcelReader.readBoolean(parcel, header);
					break;
				case '\u0003':
					isHistoricReading = SafeParcelReader.readBoolean(parcel, header);
					break;
				case '\u0004':
					// size-prefixed int array; an empty field reads as null
					size = SafeParcelReader.readSize(parcel, header);
					start = parcel.dataPosition();
					if(size == 0) {
						entryIds = null;
					} else {
						entryIds = parcel.createIntArray();
						parcel.setDataPosition(start + size);
					}
					break;
				case '\u0005':
					referenceId = SafeParcelReader.readInt(parcel, header);
					break;
				case '\u0006':
					size = SafeParcelReader.readSize(parcel, header);
					start = parcel.dataPosition();
					if(size == 0) {
						extraEntryIds = null;
					} else {
						extraEntryIds = parcel.createIntArray();
						parcel.setDataPosition(start + size);
					}
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, end);
		return new ReadingInfo(status, isNowReading, isHistoricReading, entryIds, referenceId, extraEntryIds);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ReadingInfo[i];
	}
}
