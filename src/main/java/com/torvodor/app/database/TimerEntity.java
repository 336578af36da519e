package com.torvodor.app.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import unnamed.BaseTimerEntity;
import unnamed.TimerType;

/**
 * Represents a Timer record in the database.
 */
@SuppressWarnings("serial")
@DatabaseTable(tableName = "timers")
public class TimerEntity extends BaseTimerEntity
{
    /**
     * Constructs an empty TimerEntity.
     * <p>
     * ORMLite requires that all model classes have default constructors.
     */
    public TimerEntity()
    {
    }

    /**
     * Constructs a TimerEntity with the arguments.
     * 
     * @param type The timer type
     * @param duration How long the timer lasts
     * @param startTime When the timer starts
     * @param label What the user names the timer
     */
    public TimerEntity(TimerType type, Duration duration, DateTime startTime, String label)
    {
        // label is not declared in this class; it is inherited.
        this.type = type;
        this.duration = duration;
        this.startDateTime = startTime;
        this.label = label;
    }
    
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;
    
    /**
     * writeToParcel calls type.name(), so type must also be non-null there, not only in the
     * database.
     */
    @DatabaseField(columnName = "type", canBeNull = false)
    public TimerType type;
    
    @DatabaseField(columnName = "durationMillis")
    public Duration duration;
    
    @DatabaseField(columnName = "startTimeUTC")
    public DateTime startDateTime;
    
    /**
     * New timers start enabled.
     */
    @DatabaseField
    public boolean enabled = true;

    /** Parcelable implementation */
    public TimerEntity(Parcel in) {
        id = in.readInt();
        label = in.readString();
        enabled = in.readInt() == 1;
        duration = (Duration) in.readSerializable();
        startDateTime = (DateTime) in.readSerializable();
        expireDateTime = (DateTime ) in.readSerializable();
        // valueOf throws IllegalArgumentException if the stored name no longer matches a TimerType
        // constant.
        type = TimerType.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
        // Booleans are written as 1/0; only 1 reads back as true.
        dest.writeInt(enabled ? 1 : 0);
        dest.writeSerializable(duration);
        dest.writeSerializable(startDateTime);
        dest.writeSerializable(expireDateTime);
        dest.writeString(type.name());
    }

    public static final Parcelable.Creator<TimerEntity> CREATOR = new Parcelable.Creator<TimerEntity>() {
        @Override
        public TimerEntity createFromParcel(Parcel in) {
            return new TimerEntity(in);
        }

        @Override
        public TimerEntity[] newArray(int size) {
            return new TimerEntity[size];
        }
    };
}
