/*
 * Writes an activity class to a parcel as its name and loads it back by that name.
 */
package unnamed

import android.app.Activity
import android.os.Parcel
import kotlin.reflect.KClass

/** Parcels an activity's class by its name. */
object ActivityClassParceler {
    /**
     * An unknown name throws ClassNotFoundException.
     */
    @Suppress("UNCHECKED_CAST")
    fun create(parcel: Parcel): KClass<out Activity> = (Class.forName(parcel.readString()!!) as Class<out Activity>).kotlin

    fun write(activity: KClass<out Activity>, parcel: Parcel, flags: Int) = parcel.writeString(activity.java.name)
}
