/*
 * Holds one agreement's acceptance state and flags, lets callers mark it accepted or rejected, and
 * reports whether it still needs acceptance. It can be serialized with kotlinx.serialization and
 * also passed through Android Parcels. For Parcels, a hand-written writer and the CREATOR reader
 * must handle the fields in the same order.
 */
package com.torvodor.app.agreements.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import unnamed.AgreementDecline
import unnamed.AgreementStatus
import unnamed.AgreementType

@Serializable
data class AgreementModel(
    @JvmField val agreement: AgreementType,
    var status: AgreementStatus = AgreementStatus.UNKNOWN,
    var acceptedVersion: Int = -1,
    var acceptedLocale: String? = "en-US",
    var updatedVersion: Int = -1,
    var enabled: Boolean = false,
    var supportsUploading: Boolean = false,
    var supportsUpdating: Boolean = false,
    var requireAdult: Boolean = false,
    var requireAcceptance: Boolean = false,
    var requireLogin: Boolean = false,
    var presentedToUser: Boolean = false,
    var doOnDecline: AgreementDecline = AgreementDecline.NOTHING,
    var contentForVersionPath: String? = null,
    @JvmField var contentForUpdatedVersionPath: String? = null,
) : Parcelable {

    /* Versioned agreements need acceptance while a newer version exists; others until shown once */
    fun needsAcceptance() = if (agreement.defaultRules.versioned){
        // With the defaults both versions are -1, so -1 < -1 is false; an acceptedVersion of 2
        // against an updatedVersion of 3 gives true.
        acceptedVersion < updatedVersion
    }else {
        !presentedToUser
    }

    /**
     * A null version falls back to updatedVersion, so with updatedVersion 3, accept(true, "de-DE",
     * null) sets acceptedVersion to 3 and a versioned agreement then no longer needs acceptance.
     */
    fun accept(presented: Boolean, locale: String, version: Int?) {
        val newVersion = version ?: updatedVersion
        status = AgreementStatus.ACCEPTED
        presentedToUser = presented
        acceptedLocale = locale
        if (newVersion != null) {
            acceptedVersion = newVersion
        }

    }
    /**
     * Only status and presentedToUser change; acceptedVersion and acceptedLocale keep their
     * earlier values.
     */
    fun reject(presented: Boolean) {
        status = AgreementStatus.REJECTED
        presentedToUser = presented
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the constructor argument order read in createFromParcel;
     * enums are written by name and booleans as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(agreement.name)
        out.writeString(status.name)
        out.writeInt(acceptedVersion)
        out.writeString(acceptedLocale)
        out.writeInt(updatedVersion)
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (supportsUploading) 1 else 0)
        out.writeInt(if (supportsUpdating) 1 else 0)
        out.writeInt(if (requireAdult) 1 else 0)
        out.writeInt(if (requireAcceptance) 1 else 0)
        out.writeInt(if (requireLogin) 1 else 0)
        out.writeInt(if (presentedToUser) 1 else 0)
        out.writeString(doOnDecline.name)
        out.writeString(contentForVersionPath)
        out.writeString(contentForUpdatedVersionPath)
    }

    class ParcelCreator : Parcelable.Creator<AgreementModel> {
        override fun createFromParcel(parcel: Parcel): AgreementModel {
            // Enum names are restored with valueOf, which throws if a name is not in the enum, and
            // !! throws if one of those strings was read back as null.
            return AgreementModel(
                AgreementType.valueOf(parcel.readString()!!),
                AgreementStatus.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                AgreementDecline.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AgreementModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AgreementModel> = ParcelCreator()
    }
}
