/*
 * Stores alarm settings in the alarms_setting table. Each row holds a UTC timestamp with the zone
 * ID used to show it, low and high glucose thresholds, and flags that enable each alarm kind and
 * alarm notifications. Rows are stored through ORMLite and passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor share one field order, and each boolean is
 * carried as a single byte.
 */
package com.torvodor.app.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unnamed.ZonedTimestamp;

@DatabaseTable(tableName = "alarms_setting")
public class AlarmSettingEntity implements ZonedTimestamp, Parcelable {
    public AlarmSettingEntity() {
        // ORMLite needs a no-arg constructor
    }

    @DatabaseField(generatedId = true, columnName="Id")
    public int id;

    /**
     * Milliseconds since the epoch, in UTC. getZonedDateTime applies timeZoneLocal only when the
     * time is presented.
     */
    @DatabaseField(columnName = "timestampUTC")
    public long timestampUTC;

    // Time zone ID used to present the timestamp
    @DatabaseField
    public String timeZoneLocal;

    /*
    * Alarm thresholds and enablement
    * */
    @DatabaseField
    public int lowGlucoseThresholdMgdl;

    @DatabaseField
    public int highGlucoseThresholdMgdl;

    @DatabaseField
    public boolean lowGlucoseAlarmEnabled;

    @DatabaseField
    public boolean highGlucoseAlarmEnabled;

    @DatabaseField
    public boolean signalLossAlarmEnabled;

    @DatabaseField
    public boolean isAlarmNotificationEnabled;


    /**
     * Holds the value computed by getZonedDateTime. It is neither a database column nor written to
     * the parcel.
     */
    public DateTime cachedDateTime;

    /**
     * The DateTime of this object, in the local time zone
     */
    @Override
    public DateTime getZonedDateTime() {
        // Computed only once, so later changes to timestampUTC or timeZoneLocal are not seen until
        // cachedDateTime is set back to null. Joda's DateTimeZone.forID uses the default zone for
        // a null ID and throws IllegalArgumentException for an unknown ID. With a fixed +02:00
        // zone, the clock reads two hours later than UTC.
        if (this.cachedDateTime == null) {
            this.cachedDateTime = new DateTime(this.timestampUTC).withZone(DateTimeZone.forID(this.timeZoneLocal));
        }

        return this.cachedDateTime;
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
        dest.writeInt(this.lowGlucoseThresholdMgdl);
        dest.writeInt(this.highGlucoseThresholdMgdl);
        dest.writeByte((byte) (this.lowGlucoseAlarmEnabled ? 1 : 0));
        dest.writeByte((byte) (this.highGlucoseAlarmEnabled ? 1 : 0));
        dest.writeByte((byte) (this.signalLossAlarmEnabled ? 1 : 0));
        dest.writeByte((byte) (this.isAlarmNotificationEnabled ? 1 : 0));
    }

    public AlarmSettingEntity(Parcel in) {
        this.id = in.readInt();
        this.timestampUTC = in.readLong();
        this.timeZoneLocal = in.readString();
        this.lowGlucoseThresholdMgdl = in.readInt();
        this.highGlucoseThresholdMgdl = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes only 0 or 1.
        this.lowGlucoseAlarmEnabled = in.readByte() != 0;
        this.highGlucoseAlarmEnabled = in.readByte() != 0;
        this.signalLossAlarmEnabled = in.readByte() != 0;
        this.isAlarmNotificationEnabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AlarmSettingEntity> CREATOR = new Parcelable.Creator<AlarmSettingEntity>() {
        public AlarmSettingEntity createFromParcel(Parcel source) {
            return new AlarmSettingEntity(source);
        }

        public AlarmSettingEntity[] newArray(int size) {
            return new AlarmSettingEntity[size];
        }
    };
}
