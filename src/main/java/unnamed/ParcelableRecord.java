/*
 * Parcelable record of eleven fields covering names, tokens, timestamps, a flag and three
 * EventParcel references. writeToParcel writes each field under its own numeric id between a
 * header opened and closed by ParcelWriter. CREATOR supplies SensorDataCreator to rebuild
 * instances from a parcel. The copy constructor duplicates another record field by field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.Preconditions;

public final class ParcelableRecord extends ParcelableBase {
    /**
     * Android's Parcelable contract requires this public static CREATOR field to turn parcels back
     * into ParcelableRecord objects.
     */
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new SensorDataCreator();
    public String name;
    public String token;
    public PropertyParcel location;
    public long timestamp;
    public boolean enabled;
    public String label;
    public final EventParcel firstVersion;
    public long lastUpdated;
    public EventParcel secondaryVersion;
    public final long expiresAt;
    public final EventParcel tertiaryVersion;

    /**
     * Preconditions.checkNotNull throws on a null source before any field is read. The copy is
     * shallow: the location and the three EventParcel objects are shared with the source, so
     * mutating them through one record affects the other.
     */
    public ParcelableRecord(ParcelableRecord parcelableRecord) {
        Preconditions.checkNotNull(parcelableRecord);
        this.name = parcelableRecord.name;
        this.token = parcelableRecord.token;
        this.location = parcelableRecord.location;
        this.timestamp = parcelableRecord.timestamp;
        this.enabled = parcelableRecord.enabled;
        this.label = parcelableRecord.label;
        this.firstVersion = parcelableRecord.firstVersion;
        this.lastUpdated = parcelableRecord.lastUpdated;
        this.secondaryVersion = parcelableRecord.secondaryVersion;
        this.expiresAt = parcelableRecord.expiresAt;
        this.tertiaryVersion = parcelableRecord.tertiaryVersion;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value returned here must be handed to finishObjectHeader after the last field, as
        // the final line does. The ids 2 through 12 below each name one field in the written
        // parcel, so renumbering an id or changing a field's type changes the parcel layout.
        int header = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 2, this.name);
        ParcelWriter.writeString(dest, 3, this.token);
        ParcelWriter.writeParcelable(dest, 4, this.location, flags);
        ParcelWriter.writeLong(dest, 5, this.timestamp);
        ParcelWriter.writeBoolean(dest, 6, this.enabled);
        ParcelWriter.writeString(dest, 7, this.label);
        ParcelWriter.writeParcelable(dest, 8, this.firstVersion, flags);
        ParcelWriter.writeLong(dest, 9, this.lastUpdated);
        ParcelWriter.writeParcelable(dest, 10, this.secondaryVersion, flags);
        ParcelWriter.writeLong(dest, 11, this.expiresAt);
        ParcelWriter.writeParcelable(dest, 12, this.tertiaryVersion, flags);
        ParcelWriter.finishObjectHeader(dest, header);
    }

    /**
     * Assigns every field exactly as given, with no checks; nulls are passed on to writeToParcel
     * unchanged.
     */
    public ParcelableRecord(String name, String token, PropertyParcel location, long timestamp, boolean enabled, String label, EventParcel firstVersion, long lastUpdated, EventParcel secondaryVersion, long expiresAt, EventParcel tertiaryVersion) {
        this.name = name;
        this.token = token;
        this.location = location;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.label = label;
        this.firstVersion = firstVersion;
        this.lastUpdated = lastUpdated;
        this.secondaryVersion = secondaryVersion;
        this.expiresAt = expiresAt;
        this.tertiaryVersion = tertiaryVersion;
    }
}
