/*
 * Models one agreement as a SelectableItem with a kind, a title resource, a version range, an age
 * limit and two preference keys. Agreement state lives in the "licenseAgreements" shared
 * preferences under prefKey. hasAgreed checks whether that key exists, and getProgress reads its
 * int. The object also travels in a Parcel, so writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.torvodor.app.core

import android.content.SharedPreferences
import android.os.Parcel
import unnamed.AgreementKinds
import unnamed.SelectableItem
import unnamed.SportyToplevelMisc

/**
 * With kind 0, prefKey defaults to null; otherwise it comes from the kind. languageKey is built
 * from prefKey and "_language".
 */
class LicenseAgreement @JvmOverloads constructor(val kind: Int, val titleRes: Int,
                       val fromVersion: Int, val toVersion: Int,
                       val maxAge: Int = 0,
                       val prefKey: String? = if (kind != 0)
                           AgreementKinds.prefKeyOf(kind)
                       else null,
                       val languageKey: String? = SportyToplevelMisc.prefixify(prefKey, "_language")) : SelectableItem {

    override fun getItemCount(): Int {
        return this.kind;
    }

    override fun getProgress(context: App?): Int {
        var sharedPrefs: SharedPreferences? = context?.getSharedPreferences("licenseAgreements", 0)
        return if (sharedPrefs != null) {
            // Returns 1 both when the key is missing and when no context is given.
            sharedPrefs.getInt(this.prefKey, 1)
        } else {
            1
        }
    }

    override fun hasAgreed(context: App?): Boolean {
        var sharedPrefs: SharedPreferences? = context?.getSharedPreferences("licenseAgreements", 0)
        // Only the presence of the key counts, not its stored value; a null context yields false.
        return sharedPrefs != null && sharedPrefs.contains(this.prefKey)
    }

    override fun getTitle(): Int {
        return this.titleRes
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val kind = this.kind
        // Kind 0 is written as a lone 0, and any other kind as 1 followed by its name, so
        // createFromParcel knows whether a string follows.
        if (kind == 0) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(AgreementKinds.kindName(kind))
        }
        out.writeInt(this.titleRes)
        out.writeInt(this.fromVersion)
        out.writeInt(this.toVersion)
        out.writeInt(this.maxAge)
        out.writeString(this.prefKey)
        out.writeString(this.languageKey)
    }

    companion object {

        @JvmField val CREATOR = object : android.os.Parcelable.Creator<LicenseAgreement> {

            override fun createFromParcel(parcel: Parcel): LicenseAgreement {
                val kind = parcel.readInt()
                // Both keys are passed explicitly, so the constructor defaults are not recomputed
                // when unparcelling.
                return LicenseAgreement(
                    if (kind == 0) 0 else AgreementKinds.fromName(parcel.readString()),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LicenseAgreement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
