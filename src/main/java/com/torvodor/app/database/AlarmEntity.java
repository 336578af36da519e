/*
 * Stores an alarm in the alarms table through ORMLite and passes it between Android components as
 * a Parcelable. label and expireDateTime come from BaseAlarm; the other fields are declared here.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. Each
 * boolean travels as an int of 1 or 0.
 */
package com.torvodor.app.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import unnamed.BaseAlarm;

/**
 * A scheduled alarm with its time of day and the days of the week it repeats on.
 */

@DatabaseTable(tableName = "alarms")
public class AlarmEntity extends BaseAlarm {

    /**
     * ORMLite assigns this when the row is inserted; a new object holds 0 until then.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    public AlarmEntity()
    {
    }

    /**
     * Sets no repeat day and leaves enabled false, so a new alarm starts disabled with no repeat
     * days.
     */
    public AlarmEntity(LocalTime alarmTime, String alarmLabel)
    {
        this.alarmTime = alarmTime;
        this.label = alarmLabel;
    }

    /**
     * The time for the alarm
     */
    @DatabaseField(columnName = "alarmTimeLocal",canBeNull = false)
    public LocalTime alarmTime;


    @DatabaseField
    public boolean repeatSunday;

    @DatabaseField
    public boolean repeatMonday;

    @DatabaseField
    public boolean repeatTuesday;

    @DatabaseField
    public boolean repeatWednesday;

    @DatabaseField
    public boolean repeatThursday;

    @DatabaseField
    public boolean repeatFriday;

    @DatabaseField
    public boolean repeatSaturday;


    /**
     * True as soon as any one day flag is set. For example, only repeatFriday true gives true, and
     * all seven false gives false.
     */
    public boolean isRepeatingOnAnyDay() {
        return repeatSunday || repeatMonday || repeatTuesday || repeatWednesday || repeatThursday || repeatFriday || repeatSaturday;
    }

    /**
     * Enable or disable this alarm
     */
    @DatabaseField
    public boolean enabled;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.label);
        // Joda DateTime and LocalTime are Serializable, so both travel as serialized objects. A
        // null value is written as null and read back as null.
        dest.writeSerializable(this.expireDateTime);
        dest.writeSerializable(this.alarmTime);
        dest.writeInt(this.repeatSunday ? 1 : 0);
        dest.writeInt(this.repeatMonday ? 1 : 0);
        dest.writeInt(this.repeatTuesday ? 1 : 0);
        dest.writeInt(this.repeatWednesday ? 1 : 0);
        dest.writeInt(this.repeatThursday ? 1 : 0);
        dest.writeInt(this.repeatFriday ? 1 : 0);
        dest.writeInt(this.repeatSaturday ? 1 : 0);
        dest.writeInt(this.enabled ? 1 : 0);
    }

    public AlarmEntity(Parcel in) {
        this.id = in.readInt();
        this.label = in.readString();
        this.expireDateTime = (DateTime) in.readSerializable();
        this.alarmTime = (LocalTime)in.readSerializable();
        // Only the exact value 1 reads as true, matching the 1 or 0 that writeToParcel writes.
        this.repeatSunday = in.readInt() == 1;
        this.repeatMonday = in.readInt() == 1;
        this.repeatTuesday = in.readInt() == 1;
        this.repeatWednesday = in.readInt() == 1;
        this.repeatThursday = in.readInt() == 1;
        this.repeatFriday = in.readInt() == 1;
        this.repeatSaturday = in.readInt() == 1;
        this.enabled = in.readInt() == 1;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<AlarmEntity> CREATOR = new Parcelable.Creator<AlarmEntity>() {
        public AlarmEntity createFromParcel(Parcel source) {
            return new AlarmEntity(source);
        }

        public AlarmEntity[] newArray(int size) {
            return new AlarmEntity[size];
        }
    };
}
