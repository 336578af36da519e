/*
 * Maps one row of the notes table through ORMLite and carries the same data across Android
 * Parcels. A note is built from a current glucose reading, a real-time glucose reading or a manual
 * blood-glucose entity, or empty for ORMLite to fill; the two glucose constructors set the other
 * reading's record id to 0. The glucose objects themselves are not columns: only their record ids
 * and the current reading's timestamp are stored, and linkCurrentGlucose needs a SensorSessionApi
 * to reattach the current reading after a load. The has... predicates report which optional fields
 * are set, and getDateTime caches its result in the public dateTime field.
 */
package com.torvodor.app.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType;
import com.jaldalin.penabstractionservice.constants.PenDoseErrors;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torvodor.app.database.pas.PenDoseEntity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unnamed.CarbUnit;
import unnamed.CarbUnitPersister;
import unnamed.CodedEnum;
import unnamed.DateTimeProvider;
import unnamed.ExerciseIntensity;
import unnamed.FoodType;
import unnamed.Logger3;
import unnamed.PenDoseMode;
import unnamed.SensorSessionApi;
import unnamed.StringUtil;

/**
 * Represents a Note record in the database.
 */
@DatabaseTable(tableName = "notes")
public class NoteEntity implements Parcelable, DateTimeProvider {
    @DatabaseField(columnName = "deleted")
    public boolean deleted;
    @DatabaseField(generatedId = true, columnName = "Id")
    public int noteId;
    /**
     * Epoch milliseconds; getDateTime combines it with timeZoneLocal to give the local time.
     */
    @DatabaseField(columnName = "timestampUTC")
    public long timestampUTC;
    @DatabaseField
    public String timeZoneLocal;
    @DatabaseField
    public FoodType foodType;
    @DatabaseField
    public Double foodCarbs;
    @DatabaseField(persisterClass = CarbUnitPersister.class)
    public CarbUnit carbUnit;
    @DatabaseField
    public ExerciseIntensity exerciseIntensity;
    @DatabaseField
    public int exerciseMinutes;
    @DatabaseField
    public String comment;
    @DatabaseField
    public Double fastInsulinDose;
    @DatabaseField
    public Double slowInsulinDose;
    /**
     * Stored as a foreign key in the penDose column; foreignAutoRefresh makes ORMLite load the
     * full PenDoseEntity whenever the note is read.
     */
    @DatabaseField(columnName = "penDose", canBeNull = true, foreign = true, foreignAutoRefresh = true)
    public PenDoseEntity penDoseEntity;
    @DatabaseField
    public Float servingSize;
    @DatabaseField
    public PenDoseMode doseType;
    @DatabaseField
    public boolean isAssociatedToScan = false;

    /**
     * Not annotated, so it is neither stored nor written to a Parcel.
     */
    public ManualBgEntity manualBg;  // dummy NoteEntity populated from a ManualBgEntity
    /**
     * 0 means no linked real-time reading.
     */
    @DatabaseField
    public Integer realtimeGlucoseRecordId;
    @DatabaseField
    public Integer currentGlucoseRecordId;
    /**
     * Kept with currentGlucoseRecordId so linkCurrentGlucose can query the reading at this instant
     * and check that the record matches.
     */
    @DatabaseField
    public long currentGlucoseTimestampUTC;
    
    /**
     * Constructs a NoteEntity from a current glucose reading
     * @param glucose The current glucose reading for the note
     * @param notesDate The date for the actual event
     */
    public NoteEntity(CurrentGlucose<DateTime> glucose, DateTime notesDate)
    {
        timeZoneLocal = glucose.getTimeZone().getID();
        // The note time comes from notesDate, not from the reading, so the two can differ; the
        // reading's own time is kept separately below.
        timestampUTC = notesDate.getMillis();
        currentGlucose = glucose;
        currentGlucoseRecordId = glucose.getRecordNumber();
        currentGlucoseTimestampUTC = glucose.getTimestampUTC().getMillis();
        // Only the current reading is linked.
        realtimeGlucoseRecordId = 0;
    }

    /**
     * Constructs a NoteEntity from a real time glucose reading
     * @param glucose The real time glucose reading for the note
     */
    public NoteEntity(RealTimeGlucose<DateTime> glucose)
    {
        timeZoneLocal = glucose.getTimeZone().getID();
        // Here the note time is the reading's own timestamp.
        timestampUTC = glucose.getTimestampUTC().getMillis();
        realtimeGlucose = glucose;
        realtimeGlucoseRecordId = glucose.getRecordNumber();
        currentGlucoseRecordId = 0;
        currentGlucoseTimestampUTC = 0;
    }

    /**
     * Constructs a NoteEntity based on a manual bg reading.
     * @param manualBgEntity - the bg entity the user is editing.
     */
    public NoteEntity(ManualBgEntity manualBgEntity)
    {
        // Shifting left by 20 multiplies by 2^20, so manual bg id 3 gives 3,145,728; ids up to
        // 2047 fit in an int, and 2048 or more overflows into negative values.
        noteId = manualBgEntity.manualBgId << 20; // note id derived from the manual bg id
        final long utc = manualBgEntity.timestampUtc;
        final DateTime local = new DateTime(utc, DateTimeZone.UTC);
        // The DateTime is built from utc and read straight back, so timestampUTC equals
        // manualBgEntity.timestampUtc.
        timestampUTC = local.getMillis();
        // Joda's forID throws IllegalArgumentException for an id it does not recognise.
        timeZoneLocal = DateTimeZone.forID(manualBgEntity.timeZone).getID();
        manualBg = manualBgEntity;
    }

    public NoteEntity()
    {
        // ORMLite calls this constructor and then sets the fields from the row, so these zeros
        // only remain for notes built in code.
        Logger3.log("Creating from nothing");
        realtimeGlucoseRecordId = 0;
        currentGlucoseRecordId = 0;
        currentGlucoseTimestampUTC = 0;
    }
    
    /**
     * Retrieves the DateTime this Note represents.
     * 
     * @return DateTime in local time of when the note occurred
     */
    @Override
    public DateTime getDateTime()
    {
        // Computed once and cached, so later changes to timestampUTC or timeZoneLocal are not
        // reflected until dateTime is set back to null.
        if (dateTime == null)
        {
            dateTime = new DateTime(timestampUTC).withZone(DateTimeZone.forID(timeZoneLocal));
        }
        
        return dateTime;
    }
    
    /**
     * Equality uses noteId alone, so two unsaved notes that both still have id 0 compare equal.
     */
    @Override
    public boolean equals(Object n)
    {
        if (n == null)
            return false;
            
        if (!(n instanceof NoteEntity))
            return false;
        
        return ((NoteEntity)n).noteId == noteId;
    }
    
    public boolean hasComment()
    {
        return !StringUtil.isEmpty(comment);
    }
    
    public boolean hasExerciseIntensity()
    {
        return exerciseIntensity != null;
    }

    public boolean hasPenDose()
    {
        return penDoseEntity != null;
    }

    /**
     * A pen dose counts as valid only when present and not flagged by PenDoseEntity.isInvalid.
     */
    public boolean hasValidPenDose()
    {
        return penDoseEntity != null && !penDoseEntity.isInvalid();
    }

    public boolean hasFoodType()
    {
        return foodType != null;
    }
    
    public boolean hasFastInsulinDose()
    {
        return fastInsulinDose != null;
    }
    
    public boolean hasSlowInsulinDose()
    {
        return slowInsulinDose != null;
    }
    
    public boolean hasAnyData()
    {
        // Food carbs, exercise minutes, serving size, dose type and glucose links are not checked
        // here.
        return hasComment() 
                || hasFoodType()
                || hasExerciseIntensity()
                || hasFastInsulinDose()
                || hasSlowInsulinDose()
                || hasPenDose();
    }
    
    /**
     * Cache for getDateTime; not a column.
     */
    public DateTime dateTime;
    public RealTimeGlucose<DateTime> realtimeGlucose;
    public CurrentGlucose<DateTime> currentGlucose;
    
    /**
     * Passing null clears the current reading link; a non-null reading also zeroes the real-time
     * id, so at most one kind of reading stays linked.
     */
    public void setCurrentGlucose(CurrentGlucose<DateTime> glucose)
    {
        currentGlucose = glucose;
        currentGlucoseRecordId = 0;
        currentGlucoseTimestampUTC = 0;
        if (glucose != null){
            realtimeGlucoseRecordId = 0;
            currentGlucoseTimestampUTC = glucose.getTimestampUTC().getMillis();
            currentGlucoseRecordId = glucose.getRecordNumber();
        }
    }

    public void linkCurrentGlucose(SensorSessionApi api)
    {
        // Runs only when a record id is stored; otherwise currentGlucose is left as it is.
        if (currentGlucoseRecordId != null && currentGlucoseRecordId != 0)
        {
            DateTime startUtc = new DateTime(currentGlucoseTimestampUTC, DateTimeZone.UTC);
            // Same instant as startUtc, so the query covers a single timestamp.
            DateTime endUtc = new DateTime(currentGlucoseTimestampUTC).withZone(DateTimeZone.UTC);
            final List<CurrentGlucose<DateTime>> reading = api.getCurrentGlucoseForUser(api.getCurrentSensor().getUser(), 
                                                        startUtc, 
                                                        endUtc, 
                                                        TimestampType.UTC);
            // Only the first result is considered, and it is accepted only if its record number
            // matches the stored id.
            if (reading.size() > 0 && reading.get(0).getRecordNumber() == currentGlucoseRecordId) {
                currentGlucose = reading.get(0);
            }
        }

    }
    /**
     * Returns true when there is no pen dose; otherwise false if any of these five error codes is
     * present, while other codes are ignored.
     */
    public boolean hasNoPenDoseErrors() {
        if (hasPenDose()) {
            final ArrayList<PenDoseErrors> errors = penDoseEntity.getPenDoseErrors();
            return !errors.contains(PenDoseErrors.ST_RECOVERABLE_ERR) &&
                   !errors.contains(PenDoseErrors.ST_CRC_CORRUPTED) &&
                   !errors.contains(PenDoseErrors.ST_DOSE_IN_PROGRESS) &&
                   !errors.contains(PenDoseErrors.ST_UNRECOVERABLE_ERR) &&
                   !errors.contains(PenDoseErrors.ST_EXP_END_OF_LIFE);
        }
        return true;
    }

    /** Parcelable implementation */
    public NoteEntity(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them; a field added to one
        // method needs the same position in the other.
        realtimeGlucose = in.readParcelable(RealTimeGlucose.class.getClassLoader());
        currentGlucose = in.readParcelable(CurrentGlucose.class.getClassLoader());
        // Paired with writeInt, which unboxes the Integer fields, so they must be non-null when
        // the note is written.
        realtimeGlucoseRecordId = in.readInt();
        currentGlucoseRecordId = in.readInt();
        currentGlucoseTimestampUTC = in.readLong();
        noteId = in.readInt();
        timestampUTC = in.readLong();
        timeZoneLocal = in.readString();
        foodType = (FoodType) in.readValue(FoodType.class.getClassLoader());
        foodCarbs = (Double) in.readValue(Double.class.getClassLoader());
        // The code written is the unit's code, or -1 when the unit was null; it is resolved here
        // against CarbUnit.values().
        carbUnit = (CarbUnit) CodedEnum.CodedEnumHelper.findByCode(in.readInt(), CarbUnit.values());
        exerciseIntensity = (ExerciseIntensity) in.readValue(ExerciseIntensity.class.getClassLoader());
        exerciseMinutes = in.readInt();
        comment = in.readString();
        fastInsulinDose = (Double) in.readValue(Double.class.getClassLoader());
        slowInsulinDose = (Double) in.readValue(Double.class.getClassLoader());
        penDoseEntity = (PenDoseEntity) in.readValue(PenDoseEntity.class.getClassLoader());
        // The boolean travels as 1 or 0.
        isAssociatedToScan = in.readInt() == 1;
        servingSize = (Float)in.readValue(Float.class.getClassLoader());
        doseType = (PenDoseMode)in.readValue(PenDoseMode.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild notes and arrays of notes from a Parcel.
     */
    public static final Creator<NoteEntity> CREATOR = new Creator<NoteEntity>() {
        @Override
        public NoteEntity createFromParcel(Parcel in) {
            return new NoteEntity(in);
        }

        @Override
        public NoteEntity[] newArray(int size) {
            return new NoteEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The deleted flag and manualBg are not written, so a copy read back has deleted false and
        // no manualBg.
        dest.writeParcelable(realtimeGlucose, flags);
        dest.writeParcelable(currentGlucose, flags);
        dest.writeInt(realtimeGlucoseRecordId);
        dest.writeInt(currentGlucoseRecordId);
        dest.writeLong(currentGlucoseTimestampUTC);
        dest.writeInt(noteId);
        dest.writeLong(timestampUTC);
        dest.writeString(timeZoneLocal);
        dest.writeValue(foodType);
        dest.writeValue(foodCarbs);
        // -1 marks a missing carb unit because writeInt cannot carry null.
        if (carbUnit != null) {
            dest.writeInt(carbUnit.code);
        } else {
            dest.writeInt(-1);
        }
        dest.writeValue(exerciseIntensity);
        dest.writeInt(exerciseMinutes);
        dest.writeString(comment);
        dest.writeValue(fastInsulinDose);
        dest.writeValue(slowInsulinDose);
        dest.writeValue(penDoseEntity);
        dest.writeInt(isAssociatedToScan ? 1 : 0);
        dest.writeValue(servingSize);
        dest.writeValue(doseType);
    }
}
