/*
 * Carries an IntentSender together with a fill-in Intent and a flag value/mask pair, and
 * implements Parcelable so the request can be written to a Parcel and rebuilt from one.
 * writeToParcel and the Parcel constructor must handle the four fields in the same order. CREATOR
 * is the hook Android uses to call that constructor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class IntentSenderRequest implements Parcelable {
    public final IntentSender mIntentSender;
    public final Intent mFillInIntent;
    public final int mFlagsValues;
    public final int mFlagsMask;

    public IntentSenderRequest(IntentSender intentSender, Intent fillInIntent,
                               int flagsValues, int flagsMask) {
        mIntentSender = intentSender;
        mFillInIntent = fillInIntent;
        mFlagsValues = flagsValues;
        mFlagsMask = flagsMask;
    }

    /**
     * Reads in exactly the order writeToParcel writes: sender, fill-in intent, flag values, flag
     * mask. Reordering either side shifts every later field.
     */
    public IntentSenderRequest(Parcel parcel) {
        mIntentSender = parcel.readParcelable(IntentSender.class.getClassLoader());
        mFillInIntent = parcel.readParcelable(Intent.class.getClassLoader());
        mFlagsValues = parcel.readInt();
        mFlagsMask = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // Zero declares that the written contents carry no file descriptors needing special
        // handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mIntentSender, flags);
        dest.writeParcelable(mFillInIntent, flags);
        dest.writeInt(mFlagsValues);
        dest.writeInt(mFlagsMask);
    }

    public static final Parcelable.Creator<IntentSenderRequest> CREATOR =
            new Parcelable.Creator<IntentSenderRequest>() {
                @Override
                public IntentSenderRequest createFromParcel(Parcel source) {
                    return new IntentSenderRequest(source);
                }

                @Override
                public IntentSenderRequest[] newArray(int size) {
                    return new IntentSenderRequest[size];
                }
            };
}
