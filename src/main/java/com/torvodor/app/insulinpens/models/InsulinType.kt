package com.torvodor.app.insulinpens.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.jaldalin.app.gb.R

/** A type of insulin, by the string of its name. */
data class InsulinType(val nameRes: Int) : Pen, Parcelable {

    /** The name under which a pen stores its insulin type: the resource name of the type's string. */
    fun displayName(context: Context?): String? = context?.resources?.getResourceEntryName(nameRes)

    /** The brands of this type: each stored under the resource name of its string. */
    fun brands(context: Context): List<InsulinBrand> = BRANDS.getValue(nameRes).map {
        InsulinBrand(context.resources.getResourceEntryName(it), context.getString(it), displayName(context)!!)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(nameRes)

    object Catalog {
        fun all(context: Context): List<InsulinType> = BRANDS.keys.map { InsulinType(it) }
    }

    companion object {
        private val BRANDS = linkedMapOf(
            R.string.rapidActingInsulin to listOf(R.string.insulin_brand_rapid_a, R.string.insulin_brand_rapid_b),
            R.string.longActingInsulin to listOf(R.string.insulin_brand_long_a, R.string.insulin_brand_long_b),
            R.string.novo_insulin_type_otherInsulin to listOf(R.string.insulin_brand_other)
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<InsulinType> {
            override fun createFromParcel(source: Parcel) = InsulinType(source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<InsulinType>(size)
        }
    }
}
