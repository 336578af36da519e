package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadingCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = eh3.l(parcel);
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
					status = eh3.b(parcel, header, ParcelableStatus.CREATOR);
					break;
				case '\u0002':
					isNowReading = eh3.f(parcel, header);
					break;
				case '\u0003':
					isHistoricReading = eh3.f(parcel, header);
					break;
				case '\u0004':
					// size-prefixed int array; an empty field reads as null
					size = eh3.j(parcel, header);
					start = parcel.dataPosition();
					if(size == 0) {
						entryIds = null;
					} else {
						entryIds = parcel.createIntArray();
						parcel.setDataPosition(start + size);
					}
					break;
				case '\u0005':
					referenceId = eh3.h(parcel, header);
					break;
				case '\u0006':
					size = eh3.j(parcel, header);
					start = parcel.dataPosition();
					if(size == 0) {
						extraEntryIds = null;
					} else {
						extraEntryIds = parcel.createIntArray();
						parcel.setDataPosition(start + size);
					}
					break;
				default:
					eh3.k(parcel, header);
					break;
			}
		}

		eh3.e(parcel, end);
		return new ReadingInfo(status, isNowReading, isHistoricReading, entryIds, referenceId, extraEntryIds);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ReadingInfo[i];
	}
}
