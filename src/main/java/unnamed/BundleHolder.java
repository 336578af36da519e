/*
 * Wraps an Android Bundle as a Parcelable that can be iterated by key. Parceling writes the bundle
 * as field 2 inside an object header, and callers reading through getBundle get a fresh Bundle,
 * not the held one.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class BundleHolder extends ParcelableBase implements Iterable<String> {
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position returned here must be passed to finishObjectHeader after every field
        // is written.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 2, getBundle());
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    @Override // java.lang.Iterable
    public final Iterator<String> iterator() {
        return new KeyIterator(this);
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.bundle.toString();
    }

    public final Bundle getBundle() {
        return new Bundle(this.bundle);
    }

    public final Double getDoubleValue() {
        // Bundle.getDouble yields 0.0 when "value" is absent, so a missing entry reads as zero.
        return Double.valueOf(this.bundle.getDouble("value"));
    }

    public static final Parcelable.Creator<BundleHolder> CREATOR = new BundleCreator();
}
