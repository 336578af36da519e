/*
 * Stores one scanned pen as a row of the ORMLite "pens" table and converts it to and from the scan
 * result type PenData, the upload type InsulinDevice and Android Parcels. The PenData constructor
 * builds an unsaved pen with id 0, which ORMLite replaces with a generated id on insert. toPenData
 * and toInsulinDevice read the stored columns back out, and the second one also needs a Context to
 * resolve resource names. Three properties live in the class body, outside the primary
 * constructor, so equality, hashing, text and the parcel round trip each list them by hand, and
 * writeToParcel and createFromParcel must keep one field order.
 */
package com.torvodor.app.database.pas

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.jaldalin.penabstractionservice.nfc.results.PenData
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.torvodor.app.upload.connected.insulin.InsulinDevice
import java.io.DataOutputStream
import org.joda.time.DateTime
import unnamed.InsulinBrandLookup
import unnamed.StreamableEntity

/**
 * The uid and serial columns are unique and non-null, so the database rejects a second row with
 * the same uid or serial.
 */
@DatabaseTable(tableName = "pens")
data class PenEntity(
    @DatabaseField(generatedId = true, columnName = "Id")
    var penId: Int,

    @DatabaseField(columnName = "timestampUTC")
    var doseRelativeTime: Long,

    @DatabaseField(columnName = "last_scan_timestampUTC")
    var lastScanTimestampUTC: Long,

    @DatabaseField(columnName = "uid", unique = true, canBeNull = false)
    var uid: Long,

    @DatabaseField(columnName = "serial", index = true, unique = true, canBeNull = false)
    var serialNumber: String,

    @DatabaseField(columnName = " specification")
    var specification: String,

    @DatabaseField(columnName = "manufacturer")
    var manufacturer: String,

    @DatabaseField(columnName = "model")
    var model: String,

    @DatabaseField(columnName = "localModel")
    var modelLocal: String,

    @DatabaseField(columnName = "name")
    var name: String,

    @DatabaseField(columnName = "firmware")
    var firmware: String,

    @DatabaseField(columnName = "color")
    var penColor: String,

    @DatabaseField(columnName = "insulin_type")
    var insulinType: String,

    @DatabaseField(columnName = "insulin_brand")
    var insulinBrand: String,

    @DatabaseField(columnName = "machine")
    var machineName: String,

    @DatabaseField(columnName = "errorCode")
    var errorCode: String,
) : StreamableEntity() {

    /**
     * ORMLite needs a no-argument constructor to build rows it reads. This one fills every column
     * with 0 or an empty string before the field values are set.
     */
    constructor() : this(
        0,
        0,
        0,
        0,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    )

    /**
     * These three columns sit outside the primary constructor, so the generated copy and
     * componentN functions do not carry them.
     */
    @DatabaseField(columnName = "activated")
    var activated: Boolean = true

    /**
     * This keeps -1 until something assigns a dose id. The no-arg and PenData constructors both
     * leave it there.
     */
    @DatabaseField(columnName = "first_dose")
    var firstDoseId: Int = -1

    @DatabaseField(columnName = "last_dose")
    var lastDoseId: Int = -1

    /**
     * This is a read-only alias for the generated primary key.
     */
    val id: Int
        get() = penId

    /**
     * Only four strings are streamed, in this order, so a reader has to consume them in the same
     * sequence. writeUTF adds a two-byte length and throws UTFDataFormatException if a string
     * encodes to more than 65535 bytes.
     */
    override fun writeTo(oStream: DataOutputStream) {
        oStream.writeUTF(serialNumber)
        oStream.writeUTF(specification)
        oStream.writeUTF(manufacturer)
        oStream.writeUTF(machineName)
    }

    /**
     * Arguments are positional, so the order must match PenData's constructor. The eighth argument
     * is always the literal 0, not a stored column.
     */
    fun toPenData(): PenData =
        PenData(
            uid,
            manufacturer,
            model,
            modelLocal,
            specification,
            serialNumber,
            firmware,
            0,
            lastScanTimestampUTC,
            penColor,
            name,
            insulinType,
            insulinBrand,
            activated,
            errorCode,
            machineName
        )

    /**
     * The local vals below shadow the properties of the same names. Each initializer still reads
     * the stored property, and the InsulinDevice built at the end receives the mapped values.
     */
    fun toInsulinDevice(context: Context): InsulinDevice {
        // Only the two exact keys map to named types. For example, "longActingInsulin" becomes
        // "LongActing", while an empty string or any other text becomes "Other".
        val insulinType = when (insulinType) {
            "rapidActingInsulin" -> "RapidActing"
            "longActingInsulin" -> "LongActing"
            else -> "Other"
        }
        // One exact key gives the first display name, and every other value, including an empty
        // one, falls back to the second.
        val deviceName = when (modelLocal) {
            "novo_insulinPenSelection_novoPen6" -> "NovoPen 6"
            else -> "NovoPen Echo Plus"
        }
        // The stored color is treated as the name of a string resource in this app's package.
        // getIdentifier returns 0 when no resource has that name.
        val penColorResourceId = context.resources.getIdentifier(
            penColor,
            "string",
            context.packageName
        )
        // From here on, penColor means the resolved display text, not the stored resource name.
        val penColor = context.getString(penColorResourceId)

        val insulinBrand = InsulinBrandLookup.brandName(context, insulinBrand)

        return InsulinDevice(
            manufacturer = manufacturer,
            modelName = model,
            localModelName = deviceName,
            localName = name,
            serialNumber = serialNumber,
            firmwareRevision = firmware,
            systemId = uid.toString(),
            penColor = penColor,
            defaultInsulinBrand = insulinBrand,
            defaultInsulinType = insulinType,
        )
    }

    // Equality, hashing and text also cover the dose links and the activation flag declared in the body.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PenEntity) return false
        if (penId != other.penId) return false
        if (doseRelativeTime != other.doseRelativeTime) return false
        if (lastScanTimestampUTC != other.lastScanTimestampUTC) return false
        if (uid != other.uid) return false
        if (serialNumber != other.serialNumber) return false
        if (firstDoseId != other.firstDoseId) return false
        if (lastDoseId != other.lastDoseId) return false
        if (specification != other.specification) return false
        if (manufacturer != other.manufacturer) return false
        if (model != other.model) return false
        if (modelLocal != other.modelLocal) return false
        if (name != other.name) return false
        if (firmware != other.firmware) return false
        if (penColor != other.penColor) return false
        if (insulinType != other.insulinType) return false
        if (insulinBrand != other.insulinBrand) return false
        if (machineName != other.machineName) return false
        if (activated != other.activated) return false
        if (errorCode != other.errorCode) return false
        return true
    }

    /**
     * This uses the same fields as equals, so equal pens hash equally. Each step multiplies by 31
     * and adds the next hash. For example, with penId 1 the second step gives 31 plus the hash of
     * doseRelativeTime. activated adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = penId.hashCode()
        result = result * 31 + doseRelativeTime.hashCode()
        result = result * 31 + lastScanTimestampUTC.hashCode()
        result = result * 31 + uid.hashCode()
        result = result * 31 + serialNumber.hashCode()
        result = result * 31 + firstDoseId.hashCode()
        result = result * 31 + lastDoseId.hashCode()
        result = result * 31 + specification.hashCode()
        result = result * 31 + manufacturer.hashCode()
        result = result * 31 + model.hashCode()
        result = result * 31 + modelLocal.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + firmware.hashCode()
        result = result * 31 + penColor.hashCode()
        result = result * 31 + insulinType.hashCode()
        result = result * 31 + insulinBrand.hashCode()
        result = result * 31 + machineName.hashCode()
        result = result * 31 + (if (activated) 1 else 0)
        result = result * 31 + errorCode.hashCode()
        return result
    }

    override fun toString(): String =
        "PenEntity(penId=$penId, doseRelativeTime=$doseRelativeTime, " +
            "lastScanTimestampUTC=$lastScanTimestampUTC, uid=$uid, serialNumber=$serialNumber, " +
            "firstDoseId=$firstDoseId, lastDoseId=$lastDoseId, specification=$specification, " +
            "manufacturer=$manufacturer, model=$model, modelLocal=$modelLocal, name=$name, " +
            "firmware=$firmware, penColor=$penColor, insulinType=$insulinType, " +
            "insulinBrand=$insulinBrand, machineName=$machineName, activated=$activated, " +
            "errorCode=$errorCode)"

    /**
     * Fields are written in a fixed order that createFromParcel reads back one for one. Adding or
     * reordering a field means changing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(penId)
        parcel.writeLong(doseRelativeTime)
        parcel.writeLong(lastScanTimestampUTC)
        parcel.writeLong(uid)
        parcel.writeString(serialNumber)
        parcel.writeInt(firstDoseId)
        parcel.writeInt(lastDoseId)
        parcel.writeString(specification)
        parcel.writeString(manufacturer)
        parcel.writeString(model)
        parcel.writeString(modelLocal)
        parcel.writeString(name)
        parcel.writeString(firmware)
        parcel.writeString(penColor)
        parcel.writeString(insulinType)
        parcel.writeString(insulinBrand)
        parcel.writeString(machineName)
        parcel.writeInt(if (activated) 1 else 0)
        parcel.writeString(errorCode)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PenEntity> {
            // Each readString is forced non-null with !!. This holds because writeToParcel writes
            // only non-null String properties.
            override fun createFromParcel(parcel: Parcel): PenEntity {
                val penId = parcel.readInt()
                val doseRelativeTime = parcel.readLong()
                val lastScanTimestampUTC = parcel.readLong()
                val uid = parcel.readLong()
                val serialNumber = parcel.readString()!!
                val firstDoseId = parcel.readInt()
                val lastDoseId = parcel.readInt()
                val specification = parcel.readString()!!
                val manufacturer = parcel.readString()!!
                val model = parcel.readString()!!
                val modelLocal = parcel.readString()!!
                val name = parcel.readString()!!
                val firmware = parcel.readString()!!
                val penColor = parcel.readString()!!
                val insulinType = parcel.readString()!!
                val insulinBrand = parcel.readString()!!
                val machineName = parcel.readString()!!
                val activated = parcel.readInt() != 0
                val errorCode = parcel.readString()!!
                // The constructor cannot take the three body properties, so they are assigned
                // after construction.
                return PenEntity(
                    penId,
                    doseRelativeTime,
                    lastScanTimestampUTC,
                    uid,
                    serialNumber,
                    specification,
                    manufacturer,
                    model,
                    modelLocal,
                    name,
                    firmware,
                    penColor,
                    insulinType,
                    insulinBrand,
                    machineName,
                    errorCode
                ).also {
                    it.firstDoseId = firstDoseId
                    it.lastDoseId = lastDoseId
                    it.activated = activated
                }
            }

            // Parcelable.Creator requires this null-filled array factory.
            override fun newArray(size: Int): Array<PenEntity?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Starts from the all-empty defaults and then copies PenData fields by name. doseRelativeTime
     * is set to the current time in epoch milliseconds.
     */
    constructor(penData: PenData) : this() {
        this.doseRelativeTime = DateTime.now().toDate().time
        this.lastScanTimestampUTC = penData.lastScanTimestampUTC
        this.serialNumber = penData.serialNumber
        this.specification = penData.specification
        this.manufacturer = penData.manufacturer
        this.firmware = penData.firmware
        this.model = penData.model
        this.modelLocal = penData.localModelName
        this.name = penData.penName
        this.penColor = penData.penColor
        this.insulinType = penData.insulinType
        this.activated = true
        // An id of 0 marks the pen as unsaved, so ORMLite generates the key when the pen is
        // inserted.
        this.penId = 0
        this.lastDoseId = -1
        this.firstDoseId = -1
        this.insulinBrand = penData.insulinBrand
        this.uid = penData.uid
        // A null machine name becomes an empty string so the non-null column type holds.
        this.machineName = penData.machineName ?: ""
        this.errorCode = penData.penErrorCode
    }
}
