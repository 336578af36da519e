/*
 * Holds the outcome of a pen scan (success flag, error kind, message, dose unit, pen data and an
 * optional dose list) and passes it between Android components as a Parcelable. Results are built
 * either from explicit values or from a NovoPen, whose doses are each wrapped in a PenDose. The
 * init block can replace the given error with DOSE_ERROR, and unparcelling goes through the same
 * constructor. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order.
 */
package com.jaldalin.penabstractionservice.nfc.results

import android.os.Parcel
import android.os.Parcelable
import com.jaldalin.penabstractionservice.constants.PenDoseErrors
import com.jaldalin.penabstractionservice.constants.PenScanErrors
import com.pelbera.digitalhealth.novopen.sdk.NovoPen
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenConfigurationImpl
import kotlinx.serialization.Serializable
import unnamed.toPenData

@Serializable
class PenScanResults(
        var success: Boolean = false,
        var penScanError: PenScanErrors = PenScanErrors.NONE,
        var message: String = "",
        var doseUnit: Short = 0,
        var penData: PenData = PenData(),
        var doses: ArrayList<PenDose>? = null
) : Parcelable {

    /**
     * Only the first dose's errors are reported; with no doses, null or empty, an empty list is
     * returned instead.
     */
    val doseErrors: List<PenDoseErrors>?
        get() {
            return if ((doses?.size ?: 0) > 0) {
                doses?.get(0)?.doseErrors
            } else {
                ArrayList()
            }
        }

    init {
        // A result holding exactly one dose, a dose with errors, is reported as a dose error.
        if ((doses?.size ?: 0) == 1 && doses?.get(0)?.doseErrors?.isEmpty() == false) {
            // This replaces whatever error the caller passed, even NONE with success true.
            penScanError = PenScanErrors.DOSE_ERROR
        }
    }

    /**
     * Always marks success with no message; the init block still runs afterwards, so a pen with
     * exactly one erroneous dose gives success true plus DOSE_ERROR.
     */
    constructor(pen: NovoPen) : this(
        true,
        PenScanErrors.NONE,
        "",
        (pen.novoPenConfiguration as NovoPenConfigurationImpl).e().toShort(),
        pen.toPenData(),
        ArrayList(pen.X().a().map { d -> PenDose(pen, d) })
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
        // The enum goes by name; valueOf on the reading side throws if that name is not a constant
        // there.
        parcel.writeString(penScanError.name)
        parcel.writeString(message)
        // Parcel has no short writer, so the unit is widened here and narrowed back with toShort
        // when read.
        parcel.writeInt(doseUnit.toInt())
        penData.writeToParcel(parcel, 0)
        // A presence flag separates null from empty: null writes 0, an empty list writes 1, 0, and
        // two doses write 1, 2, then both doses.
        if (doses != null) {
            val temp = doses!!
            parcel.writeInt(1)
            parcel.writeInt(temp.size)
            for (entry in temp) {
                entry.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun toString(): String {
        return "PenScanResults(success=$success, penScanError=$penScanError, message=$message, " +
                "doseUnit=$doseUnit, penData=$penData, doses=$doses)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PenScanResults) return false
        return success == other.success &&
                penScanError == other.penScanError &&
                message == other.message &&
                doseUnit == other.doseUnit &&
                penData == other.penData &&
                doses == other.doses
    }

    /**
     * Mixes the same six fields that equals compares, so equal results hash alike.
     */
    override fun hashCode(): Int {
        var result = if (success) 1 else 0
        result = 31 * result + penScanError.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + doseUnit.hashCode()
        result = 31 * result + penData.hashCode()
        result = 31 * result + (doses?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PenScanResults> {
            override fun createFromParcel(source: Parcel): PenScanResults {
                val success = source.readInt() != 0
                val penScanError = PenScanErrors.valueOf(source.readString()!!)
                val message = source.readString()!!
                val doseUnit = source.readInt().toShort()
                val penData = PenData.CREATOR.createFromParcel(source)
                var doses: ArrayList<PenDose>? = null
                if (source.readInt() != 0) {
                    val listSize = source.readInt()
                    doses = ArrayList(listSize)
                    var count = listSize
                    // Reads exactly listSize doses, matching the count written.
                    while (count != 0) {
                        doses.add(PenDose.CREATOR.createFromParcel(source))
                        count--
                    }
                }
                // Going through the primary constructor reruns init on the restored values.
                return PenScanResults(success, penScanError, message, doseUnit, penData, doses)
            }

            override fun newArray(size: Int): Array<PenScanResults?> {
                return arrayOfNulls<PenScanResults?>(size)
            }

        }
    }
}
