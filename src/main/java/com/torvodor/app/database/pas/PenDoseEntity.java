/*
 * Maps a pen dose to a row of the penDoses table. It also converts the dose to and from the pen
 * library's PenDose, the upload's InsulinDeviceLog, a compact binary stream and an Android Parcel.
 * A dose read from a pen comes in through the PenDose constructor, which marks it as new.
 * toPenDose rebuilds the library value from the stored fields. The parcel form reuses that
 * conversion and adds the pen entity and the checksum that the base class keeps. Values taken from
 * the pen become null when no pen is linked.
 */
package com.torvodor.app.database.pas;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.jaldalin.penabstractionservice.constants.PenDoseErrors;
import com.jaldalin.penabstractionservice.nfc.results.PenDose;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torvodor.app.upload.connected.insulin.InsulinDevice;
import com.torvodor.app.upload.connected.insulin.InsulinDeviceLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Date;

import unnamed.StreamableEntity;

/**
 * A dose read from an insulin pen; a note can hold one.
 */
@DatabaseTable(tableName = "penDoses")
public class PenDoseEntity extends StreamableEntity {
    @DatabaseField(generatedId = true, columnName = "id")
    public int id;

    /**
     * With auto-refresh, ORMLite loads the whole pen row whenever a dose is read, so getPen and
     * the conversions see the pen's fields and not only its id.
     */
    @DatabaseField(columnName = "pen", foreign = true, foreignAutoRefresh = true)
    public PenEntity pen;

    /**
     * This is the dose's number from the pen, which is separate from the generated row id; the
     * index speeds up queries on this column.
     */
    @DatabaseField(columnName = "doseId", index = true)
    public long doseId;

    @DatabaseField(columnName = "amount")
    public float amount;

    @DatabaseField(columnName = "doseUnits")
    public int doseUnits;

    @DatabaseField(columnName = "relativeTimestamp")
    public long relativeTimestamp;

    @DatabaseField(columnName = "elapsedSeconds")
    public long elapsedSeconds;

    @DatabaseField(columnName = "timestamp")
    public String timestamp = "";

    @DatabaseField(columnName = "timestampUTC")
    public String timestampUTC = "";

    @DatabaseField(columnName = "doseScanTimestamp")
    public String doseScanTimestamp = "";

    @DatabaseField(columnName = "status")
    public int status;

    @DatabaseField(columnName = "invalid")
    public boolean invalid;

    /**
     * The list is stored as one serialized blob, so rows already written can be read only while
     * the error enum's serialized form stays compatible.
     */
    @DatabaseField(columnName = "penDoseErrors", dataType = DataType.SERIALIZABLE)
    public ArrayList<PenDoseErrors> penDoseErrors = new ArrayList<>();

    /** Set on a dose that comes from a pen; such a dose gets a note of its own. */
    @DatabaseField(columnName = "newDose")
    public boolean newDose;

    @DatabaseField(columnName = "prime")
    public boolean prime;

    public PenDoseEntity() {
        // ORMLite needs a no-arg constructor
    }

    /** The row of a dose read from the pen; the dose's identifier, if any, is the row it updates. */
    public PenDoseEntity(PenDose dose, PenEntity pen) {
        this.id = dose.getIdentifier();
        this.pen = pen;
        this.doseId = dose.getDoseId();
        this.amount = dose.getAmount();
        this.doseUnits = dose.getDoseUnits();
        this.relativeTimestamp = dose.getRelativeTimestamp();
        this.elapsedSeconds = dose.getElapsedSeconds();
        this.timestamp = dose.getTimestamp();
        this.timestampUTC = dose.getTimestampUTC();
        this.doseScanTimestamp = dose.getDoseScanTimestamp();
        this.status = dose.getStatus();
        this.invalid = dose.getInvalid();
        // When the dose has no error list, the field keeps its empty list, so penDoseErrors is not
        // null after this constructor.
        if (dose.getDoseErrors() != null) {
            penDoseErrors.addAll(dose.getDoseErrors());
        }
        // Every dose built here is marked new; createFromParcel then replaces this with the flag
        // that the parcel carried.
        this.newDose = true;
        this.prime = dose.getPrime();
    }

    public PenDose toPenDose() {
        // The error list is copied, so the returned PenDose does not share its list with this
        // entity.
        return new PenDose(id, doseId, amount, doseUnits, relativeTimestamp, elapsedSeconds, timestamp, timestampUTC,
                doseScanTimestamp, status, invalid, new ArrayList<>(penDoseErrors), pen == null ? null : pen.toPenData(),
                newDose, prime);
    }

    /**
     * The dose as an upload's insulin log sends it, with its pen's insulin; the logs of the upload that follows the
     * choice of a pen's insulin go as edited.
     */
    public InsulinDeviceLog toInsulinDeviceLog(Context context, boolean insulinLoggingEnabled) {
        InsulinDevice device = pen == null ? null : pen.toInsulinDevice(context);
        // The insulin type and brand come from the pen's default insulin; with no pen, or no
        // device for it, both are sent as null.
        return new InsulinDeviceLog(doseId, relativeTimestamp, elapsedSeconds, timestamp, timestampUTC, doseScanTimestamp, amount,
                device == null ? null : device.getDefaultInsulinType(), device == null ? null : device.getDefaultInsulinBrand(),
                prime, false, insulinLoggingEnabled, status, invalid);
    }

    public boolean isInvalid() {
        return invalid;
    }

    public ArrayList<PenDoseErrors> getPenDoseErrors() {
        return penDoseErrors;
    }

    public PenEntity getPen() {
        return pen;
    }

    public Integer getPenId() {
        return pen == null ? null : pen.getPenId();
    }

    /** The dose's insulin units. */
    public float doseValue() {
        return amount;
    }

    /** The dose as a device error event tells it: its identifier, amount, status bits and errors. */
    public String getDetails() {
        // Example: "doseId=12, amount=2.5, status=0, errors=[]", where the error list prints
        // through ArrayList's toString.
        return "doseId=" + doseId + ", amount=" + amount + ", status=" + status + ", errors=" + penDoseErrors;
    }

    public long getDoseId() {
        return doseId;
    }

    public Date getDoseDate() {
        // relativeTimestamp is read here as milliseconds since the epoch.
        return new Date(relativeTimestamp);
    }

    @Override
    public void writeTo(DataOutputStream oStream) {
        try {
            // The write order is the stream's layout: 8 bytes of doseId, 4 of amount, 8 of
            // relativeTimestamp and 4 of status, then timestampUTC as modified UTF-8 after a
            // 2-byte length. Moving any field changes every byte after it.
            oStream.writeLong(doseId);
            oStream.writeFloat(amount);
            oStream.writeLong(relativeTimestamp);
            oStream.writeInt(status);
            oStream.writeUTF(timestampUTC);
        } catch (IOException e) {
            // writeTo declares no checked exception, so the I/O failure is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (dose, then pen, then checksum) must match the order in which
        // createFromParcel reads them.
        toPenDose().writeToParcel(dest, flags);
        dest.writeParcelable(pen, flags);
        dest.writeLong(getCrc());
    }

    public static final Parcelable.Creator<PenDoseEntity> CREATOR = new Parcelable.Creator<PenDoseEntity>() {
        @Override
        public PenDoseEntity createFromParcel(Parcel in) {
            PenDose dose = PenDose.CREATOR.createFromParcel(in);
            // The constructor needs a PenEntity, which the parcelled PenDose does not carry, so
            // the pen is read as its own parcelable.
            PenDoseEntity entity = new PenDoseEntity(dose, in.readParcelable(PenEntity.class.getClassLoader()));
            // The parcel's new-dose flag replaces the true that the constructor set.
            entity.newDose = dose.getNewDose();
            // The checksum is read last because writeToParcel writes it last.
            entity.setCrc(in.readLong());
            return entity;
        }

        @Override
        public PenDoseEntity[] newArray(int size) {
            return new PenDoseEntity[size];
        }
    };
}
