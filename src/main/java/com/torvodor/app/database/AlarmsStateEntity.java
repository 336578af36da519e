/*
 * Stores alarm state in the alarms_state table. For the fix-low, low and high alarms it records
 * whether an episode is ongoing and whether the alarm was cleared, user-cleared, presented or
 * dismissed. Signal loss has the same flags, but dismissal is split into automatic and user
 * dismissal. Each row also holds a state-updated flag and two glucose ids. hasSameAlarmFlags
 * compares two states on the alarm flags alone. The zoned time is derived from the stored UTC
 * timestamp and zone ID, and is cached.
 */
package com.torvodor.app.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unnamed.ZonedTimestamp;

@DatabaseTable(tableName = "alarms_state")
public class AlarmsStateEntity implements ZonedTimestamp, Parcelable {
    public AlarmsStateEntity() {
        // ORMLite needs a no-arg constructor
    }

    @DatabaseField(generatedId = true, columnName="Id")
    public int id;

    /**
     * Milliseconds since the epoch, in UTC; getZonedDateTime shows it in timeZoneLocal.
     */
    @DatabaseField(columnName = "timestampUTC")
    public long timestampUTC;

    // Time zone ID used to present the timestamp
    @DatabaseField
    public String timeZoneLocal;

    /*
    * Alarm state
    * */

    @DatabaseField
    public boolean isFixLowEpisodeOngoing;

    /**
     * Each of the four Cleared flags starts true and every other flag starts false, so a new
     * object has every alarm cleared and no episode ongoing. Field initializers run before any
     * constructor body, so the Parcel constructor and ORMLite's column loading overwrite these
     * defaults with the stored values.
     */
    @DatabaseField
    public boolean isFixLowAlarmCleared = true;

    @DatabaseField
    public boolean isFixLowAlarmUserCleared;

    @DatabaseField
    public boolean isFixLowAlarmPresented;

    @DatabaseField
    public boolean isFixLowAlarmDismissed;

    @DatabaseField
    public boolean isLowEpisodeOngoing;

    @DatabaseField
    public boolean isLowAlarmCleared = true;

    @DatabaseField
    public boolean isLowAlarmUserCleared;

    @DatabaseField
    public boolean isLowAlarmPresented;

    @DatabaseField
    public boolean isLowAlarmDismissed;

    @DatabaseField
    public boolean isHighEpisodeOngoing;

    @DatabaseField
    public boolean isHighAlarmCleared = true;

    @DatabaseField
    public boolean isHighAlarmUserCleared;

    @DatabaseField
    public boolean isHighAlarmPresented;

    @DatabaseField
    public boolean isHighAlarmDismissed;

    @DatabaseField
    public boolean isSignalLossAlarmCleared = true;

    @DatabaseField
    public boolean isSignalLossAlarmUserCleared;

    @DatabaseField
    public boolean isSignalLossAlarmPresented;

    /**
     * Signal loss alone splits dismissal into automatic and user dismissal, and hasSameAlarmFlags
     * compares both.
     */
    @DatabaseField
    public boolean isSignalLossAlarmAutoDismissed;

    @DatabaseField
    public boolean isSignalLossAlarmUserDismissed;

    @DatabaseField
    public boolean isSignalLossEpisodeOngoing;

    /**
     * hasSameAlarmFlags does not compare this flag, so two states that differ only here still
     * count as equal.
     */
    @DatabaseField
    public boolean isAlarmStateUpdated;

    /*
    * Glucose state
    * */
    @DatabaseField
    public int currentGlucoseId;

    /**
     * Like currentGlucoseId, this is stored and parcelled but left out of hasSameAlarmFlags.
     */
    @DatabaseField
    public int realtimeGlucoseId;

    /**
     * Cache for getZonedDateTime. It is neither a column nor parcelled, so a copy loaded from the
     * database or a parcel computes it again.
     */
    public DateTime cachedDateTime;

    /**
     * The DateTime of this object, in the local time zone
     */
    @Override
    public DateTime getZonedDateTime() {
        // Computed once and then reused, so set cachedDateTime to null after changing timestampUTC
        // or timeZoneLocal, or the old value is returned. Joda uses the default zone for a null
        // zone ID and throws IllegalArgumentException for an unknown one.
        if (this.cachedDateTime == null) {
            this.cachedDateTime = new DateTime(this.timestampUTC).withZone(DateTimeZone.forID(this.timeZoneLocal));
        }

        return this.cachedDateTime;
    }

    /**
     * Returns true only when all 21 alarm flags match, and false for a null argument. id,
     * timestampUTC, timeZoneLocal, isAlarmStateUpdated and both glucose ids are ignored. For
     * example, two states that differ only in currentGlucoseId compare equal, but flipping
     * isLowAlarmPresented on one makes the result false.
     */
    public boolean hasSameAlarmFlags(AlarmsStateEntity otherAlarmsState) {
        if (otherAlarmsState == null) { return false; }
        // The && chain stops at the first flag that differs.
        return  this.isFixLowEpisodeOngoing == otherAlarmsState.isFixLowEpisodeOngoing
                &&this.isFixLowAlarmCleared == otherAlarmsState.isFixLowAlarmCleared
                && this.isFixLowAlarmUserCleared == otherAlarmsState.isFixLowAlarmUserCleared
                && this.isFixLowAlarmPresented == otherAlarmsState.isFixLowAlarmPresented
                && this.isFixLowAlarmDismissed == otherAlarmsState.isFixLowAlarmDismissed
                && this.isLowEpisodeOngoing == otherAlarmsState.isLowEpisodeOngoing
                && this.isLowAlarmCleared == otherAlarmsState.isLowAlarmCleared
                && this.isLowAlarmUserCleared == otherAlarmsState.isLowAlarmUserCleared
                && this.isLowAlarmPresented == otherAlarmsState.isLowAlarmPresented
                && this.isLowAlarmDismissed == otherAlarmsState.isLowAlarmDismissed
                && this.isHighEpisodeOngoing == otherAlarmsState.isHighEpisodeOngoing
                && this.isHighAlarmCleared == otherAlarmsState.isHighAlarmCleared
                && this.isHighAlarmUserCleared == otherAlarmsState.isHighAlarmUserCleared
                && this.isHighAlarmPresented == otherAlarmsState.isHighAlarmPresented
                && this.isHighAlarmDismissed == otherAlarmsState.isHighAlarmDismissed
                && this.isSignalLossAlarmCleared == otherAlarmsState.isSignalLossAlarmCleared
                && this.isSignalLossAlarmUserCleared == otherAlarmsState.isSignalLossAlarmUserCleared
                && this.isSignalLossAlarmPresented == otherAlarmsState.isSignalLossAlarmPresented
                && this.isSignalLossEpisodeOngoing == otherAlarmsState.isSignalLossEpisodeOngoing
                && this.isSignalLossAlarmAutoDismissed == otherAlarmsState.isSignalLossAlarmAutoDismissed
                && this.isSignalLossAlarmUserDismissed == otherAlarmsState.isSignalLossAlarmUserDismissed;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.timestampUTC);
        dest.writeString(this.timeZoneLocal);
        dest.writeByte((byte) (this.isFixLowEpisodeOngoing ? 1 : 0));
        dest.writeByte((byte) (this.isFixLowAlarmCleared ? 1 : 0));
        dest.writeByte((byte) (this.isFixLowAlarmUserCleared ? 1 : 0));
        dest.writeByte((byte) (this.isFixLowAlarmPresented ? 1 : 0));
        dest.writeByte((byte) (this.isFixLowAlarmDismissed ? 1 : 0));
        dest.writeByte((byte) (this.isLowEpisodeOngoing ? 1 : 0));
        dest.writeByte((byte) (this.isLowAlarmCleared ? 1 : 0));
        dest.writeByte((byte) (this.isLowAlarmUserCleared ? 1 : 0));
        dest.writeByte((byte) (this.isLowAlarmPresented ? 1 : 0));
        dest.writeByte((byte) (this.isLowAlarmDismissed ? 1 : 0));
        dest.writeByte((byte) (this.isHighEpisodeOngoing ? 1 : 0));
        dest.writeByte((byte) (this.isHighAlarmCleared ? 1 : 0));
        dest.writeByte((byte) (this.isHighAlarmUserCleared ? 1 : 0));
        dest.writeByte((byte) (this.isHighAlarmPresented ? 1 : 0));
        dest.writeByte((byte) (this.isHighAlarmDismissed ? 1 : 0));
        dest.writeByte((byte) (this.isSignalLossAlarmCleared ? 1 : 0));
        dest.writeByte((byte) (this.isSignalLossAlarmUserCleared ? 1 : 0));
        dest.writeByte((byte) (this.isSignalLossAlarmPresented ? 1 : 0));
        // The signal-loss flags go out in an order that differs from their declaration order, and
        // the Parcel constructor follows this write order. A new field must be added at the same
        // position in both methods, or every later field is read into the wrong member.
        dest.writeByte((byte) (this.isSignalLossAlarmAutoDismissed ? 1 : 0));
        dest.writeByte((byte) (this.isSignalLossAlarmUserDismissed ? 1 : 0));
        dest.writeByte((byte) (this.isSignalLossEpisodeOngoing ? 1 : 0));
        dest.writeByte((byte) (this.isAlarmStateUpdated ? 1 : 0));
        dest.writeInt(this.currentGlucoseId);
        dest.writeInt(this.realtimeGlucoseId);
    }

    public AlarmsStateEntity(Parcel in) {
        this.id = in.readInt();
        this.timestampUTC = in.readLong();
        this.timeZoneLocal = in.readString();
        // Each read overwrites the true default of a Cleared flag, so a false that was written
        // stays false.
        this.isFixLowEpisodeOngoing = in.readByte() != 0;
        this.isFixLowAlarmCleared = in.readByte() != 0;
        this.isFixLowAlarmUserCleared = in.readByte() != 0;
        this.isFixLowAlarmPresented = in.readByte() != 0;
        this.isFixLowAlarmDismissed = in.readByte() != 0;
        this.isLowEpisodeOngoing = in.readByte() != 0;
        this.isLowAlarmCleared = in.readByte() != 0;
        this.isLowAlarmUserCleared = in.readByte() != 0;
        this.isLowAlarmPresented = in.readByte() != 0;
        this.isLowAlarmDismissed = in.readByte() != 0;
        this.isHighEpisodeOngoing = in.readByte() != 0;
        this.isHighAlarmCleared = in.readByte() != 0;
        this.isHighAlarmUserCleared = in.readByte() != 0;
        this.isHighAlarmPresented = in.readByte() != 0;
        this.isHighAlarmDismissed = in.readByte() != 0;
        this.isSignalLossAlarmCleared = in.readByte() != 0;
        this.isSignalLossAlarmUserCleared = in.readByte() != 0;
        this.isSignalLossAlarmPresented = in.readByte() != 0;
        this.isSignalLossAlarmAutoDismissed = in.readByte() != 0;
        this.isSignalLossAlarmUserDismissed = in.readByte() != 0;
        this.isSignalLossEpisodeOngoing = in.readByte() != 0;
        this.isAlarmStateUpdated = in.readByte() != 0;
        // The two glucose ids are read last, matching the end of writeToParcel.
        this.currentGlucoseId = in.readInt();
        this.realtimeGlucoseId = in.readInt();
    }

    /**
     * Required by Parcelable; it rebuilds each object through the Parcel constructor.
     */
    public static final Parcelable.Creator<AlarmsStateEntity> CREATOR = new Parcelable.Creator<AlarmsStateEntity>() {
        public AlarmsStateEntity createFromParcel(Parcel source) {
            return new AlarmsStateEntity(source);
        }

        public AlarmsStateEntity[] newArray(int size) {
            return new AlarmsStateEntity[size];
        }
    };
}
