/*
 * Holds one pen dose as a record that kotlinx serialization can encode and that can travel as an
 * Android Parcel. It is built either from a pen SDK dose through the secondary constructor or read
 * back from a Parcel through CREATOR. compareTo sorts doses by relativeTimestamp. writeToParcel
 * and createFromParcel must handle the fields in the same order, and each nullable field is
 * preceded by a presence flag of 1 or 0.
 */
package com.jaldalin.penabstractionservice.nfc.results

import android.os.Parcel
import android.os.Parcelable
import com.jaldalin.penabstractionservice.constants.PenDoseErrors
import com.pelbera.digitalhealth.novopen.sdk.Dose
import com.pelbera.digitalhealth.novopen.sdk.NovoPen
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenConfigurationImpl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.formatTimestamp
import kotlin.math.abs

/**
 * With kotlinx serialization, identifier is encoded under the key "ID", and every other property
 * uses its own name.
 */
@Serializable
class PenDose(
    @SerialName(value = "ID")
    var identifier: Int = 0,
    var doseId: Long = -1L,
    var amount: Float,
    var doseUnits: Int,
    var relativeTimestamp: Long,
    var elapsedSeconds: Long,
    var timestamp: String,
    var timestampUTC: String,
    var doseScanTimestamp: String,
    var status: Int,
    var invalid: Boolean = false,
    var doseErrors: List<PenDoseErrors>?,
    val pen: PenData? = null,
    val newDose: Boolean = false,
    var prime: Boolean = false
) : Comparable<Any?>, Parcelable {

/**
 * doseId is the absolute value of the dose time in milliseconds, so a time of -5000 gives 5000. A
 * NaN unit count becomes 0.0. doseScanTimestamp uses the same format argument as timestampUTC.
 */
constructor(pen: NovoPen, dose: Dose) : this(
    identifier = 0,
    doseId = abs(dose.doseTime.time),
    amount = if (dose.units.isNaN()) 0.0F else dose.units,
    doseUnits = (pen.novoPenConfiguration as NovoPenConfigurationImpl).e(),
    relativeTimestamp = dose.doseTime.time,
    elapsedSeconds = dose.T(),
    timestamp = dose.formatTimestamp(3),
    timestampUTC = dose.formatTimestamp(2),
    doseScanTimestamp = dose.formatTimestamp(2),
    status = dose.u0(),
    invalid = false,
    doseErrors = PenDoseErrors.mapStatusesToErrors(dose.penStatus),
)

// orders doses by their relative timestamp
override fun compareTo(other: Any?): Int {
    // other must be a PenDose, or this cast throws.
    val timestamp = (other as PenDose).relativeTimestamp

    // For example, 100 compared with 200 gives -1, so sorting puts doses in ascending
    // relativeTimestamp order, and equal timestamps give 0.
    return when {
        relativeTimestamp > timestamp -> {
            1
        }
        relativeTimestamp < timestamp -> {
            -1
        }
        else -> {
            0
        }
    }
}

// Parcelable
override fun describeContents() = 0

/**
 * Every write here must be matched by a read in createFromParcel, in the same order and with the
 * same type, or the later fields are misread.
 */
override fun writeToParcel(parcel: Parcel, flags: Int) {
    val doseErrorList = doseErrors
    parcel.apply {
        writeInt(identifier)
        writeLong(doseId)
        writeFloat(amount)
        writeInt(doseUnits)
        writeLong(relativeTimestamp)
        writeLong(elapsedSeconds)
        writeString(timestamp)
        writeString(timestampUTC)
        writeString(doseScanTimestamp)
        writeInt(status)
        // Booleans are written as 1 or 0 and read back as any value other than 0.
        writeInt(if (invalid) 1 else 0)
        // A null list writes only 0. A non-null list writes 1, then the count, then each name, so
        // an empty list writes 1 and 0.
        if (doseErrorList != null) {
            writeInt(1)
            // the enum list is written as the names of its entries
            val errorNames = doseErrorList.map { it.name }
            writeInt(errorNames.size)
            errorNames.forEach{ name: String? ->
                writeString(name)
            }
        } else {
            writeInt(0)
        }

        // After the flag, the pen writes its own fields in place, and PenData.CREATOR reads them
        // back.
        if (pen != null) {
            writeInt(1)
            pen.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }

        writeInt(if (newDose) 1 else 0)
        writeInt(if (prime) 1 else 0)
    }
}

companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<PenDose> = object : Parcelable.Creator<PenDose> {

        // The !! means each timestamp string must have been written as non-null.
        override fun createFromParcel(parcel: Parcel) =
            PenDose(
                identifier = parcel.readInt(),
                doseId = parcel.readLong(),
                amount = parcel.readFloat(),
                doseUnits = parcel.readInt(),
                relativeTimestamp = parcel.readLong(),
                elapsedSeconds = parcel.readLong(),
                timestamp = parcel.readString()!!,
                timestampUTC = parcel.readString()!!,
                doseScanTimestamp = parcel.readString()!!,
                status = parcel.readInt(),
                invalid = parcel.readInt() != 0,
                doseErrors = if (parcel.readInt() != 0) parcel.readInt().let { count ->
                    ArrayList<PenDoseErrors>(count).apply {
                        // Reads exactly count names. valueOf throws IllegalArgumentException if a
                        // name matches no PenDoseErrors entry.
                        var i = count
                        while (i != 0) {
                            add(PenDoseErrors.valueOf(parcel.readString()!!))
                            i--
                        }
                    }
                } else {
                    null
                },
                pen = if (parcel.readInt() != 0) PenData.CREATOR.createFromParcel(parcel) else null,
                newDose = parcel.readInt() != 0,
                prime = parcel.readInt() != 0,
            )

        // Returns an array of the requested size with every slot null.
        override fun newArray(size: Int) =
            arrayOfNulls<PenDose>(size)
    }
}
}
