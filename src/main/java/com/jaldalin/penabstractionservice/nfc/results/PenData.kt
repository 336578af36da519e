/*
 * Holds a pen's identity, status and insulin details, which move between components through
 * kotlinx serialization or an Android Parcel. Construction strips NUL characters from the model
 * and fills in penName and machineName when they are left at their defaults. writeToParcel and
 * PenDataCreator.createFromParcel must list the fields in the same order, because a parcel stores
 * values by position only.
 */
package com.jaldalin.penabstractionservice.nfc.results

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PenData (
    // Common
    var uid : Long = -1,
    var manufacturer : String = "",
    var model : String = "",
    var localModelName : String = "",
    var specification : String = "",

    var serialNumber : String = "",
    var firmware : String = "",
    var deviceTime: Int = 0,
    var lastScanTimestampUTC: Long = 0,

    var penColor : String = "",
    var penName: String="",

    // Insulin-specific
    var insulinType: String = "",
    var insulinBrand: String = "",

    var activated: Boolean = true,

    var penErrorCode : String = "",

    var machineName : String? = null
): Parcelable{

    init {
        // clean up model if needed
        model = model.replace("\u0000", "")
        // This check runs after the NUL strip, so a blank penName copies the cleaned model.
        if(penName == ""){
            penName = model
        }

        // If machine name hasn't already been generated
        if(machineName == null){
            // This uses the cleaned model, so specification "A", manufacturer "B" and model "C"
            // give "A-B-C".
            machineName = "$specification-$manufacturer-$model"
        }
    }

    companion object{
        @JvmField val CREATOR: Parcelable.Creator<PenData> = PenDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int){
        parcel.writeLong(this.uid)
        parcel.writeString(this.manufacturer)
        parcel.writeString(this.model)
        parcel.writeString(this.localModelName)
        parcel.writeString(this.specification)
        parcel.writeString(this.serialNumber)
        parcel.writeString(this.firmware)
        parcel.writeInt(this.deviceTime)
        parcel.writeLong(this.lastScanTimestampUTC)
        parcel.writeString(this.penColor)
        parcel.writeString(this.penName)
        parcel.writeString(this.insulinType)
        parcel.writeString(this.insulinBrand)
        // The flag is stored as 1 or 0, and reading any nonzero value gives back true.
        parcel.writeInt(if (this.activated) 1 else 0)
        parcel.writeString(this.penErrorCode)
        // machineName is written last and is the only nullable field, so its read below has no !!.
        parcel.writeString(this.machineName)
    }

    fun isActivated(): Boolean = this.activated

    class PenDataCreator: Parcelable.Creator<PenData> {
        override fun createFromParcel(parcel: Parcel): PenData {
            // The parcel values are passed by position in write order, and !! throws if a string
            // slot is null.
            return PenData(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PenData?> {
            return arrayOfNulls(size)
        }

    }
}
