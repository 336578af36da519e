/*
 * Navigation commands that can be passed through a Parcel. Each subtype's writeToParcel writes its
 * fields in a fixed order, and its CREATOR reads them back in exactly that order, so the two must
 * change together. A nullable Int is written as a 0/1 presence flag, followed by the value only
 * when present. A Boolean is written as 0 or 1, and a Bundle goes through writeBundle/readBundle
 * with the subtype's class loader. NavigateUp is a singleton that writes one placeholder int.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavDirections
import kotlin.reflect.KClass

public sealed class NavCommand : Parcelable {

    /**
     * Parcel layout is presence flag, optional result, then the arguments bundle; for example,
     * result 5 is written as 1, 5, bundle and a null result as 0, bundle.
     */
    public data class FinishCurrentActivity(
        public val result: Int? = null,
        public val arguments: Bundle? = null
    ) : NavCommand() {

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FinishCurrentActivity> = FinishCurrentActivityCreator()
        }

        class FinishCurrentActivityCreator : Parcelable.Creator<FinishCurrentActivity> {
            override fun newArray(size: Int): Array<FinishCurrentActivity?> {
                return arrayOfNulls(size)
            }

            /**
             * The second readInt is evaluated only when the flag is non-zero, so an absent result
             * consumes exactly one int before the bundle is read.
             */
            override fun createFromParcel(parcel: Parcel): FinishCurrentActivity {
                return FinishCurrentActivity(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readBundle(FinishCurrentActivity::class.java.classLoader)
                )
            }
        }

        override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            val i: Int? = result
            if (i == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(i)
            }
            out.writeBundle(arguments)
        }
    }

    /**
     * Parcel layout is presence flag, optional destination id, then the inclusive and finish flags
     * as 0/1 ints.
     */
    public data class PopBackStackInGraph(
        public val destinationId: Int? = null,
        public val inclusive: Boolean = false,
        public val finishActivityOnLastBackStackEntry: Boolean = false
    ) : NavCommand() {

        override fun describeContents(): Int {
            return 0
        }

        // Booleans count as 1 or 0 in the hash.
        override fun hashCode(): Int {
            // Fields are folded in declaration order with a factor of 31; for example,
            // destinationId 7, inclusive true and finish false give (7*31 + 1)*31 + 0 = 6758, and
            // a null id contributes 0.
            var result = (destinationId?.hashCode() ?: 0) * 31
            result = (result + if (inclusive) 1 else 0) * 31
            return result + if (finishActivityOnLastBackStackEntry) 1 else 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PopBackStackInGraph> = PopBackStackInGraphCreator()
        }

        class PopBackStackInGraphCreator : Parcelable.Creator<PopBackStackInGraph> {
            override fun newArray(size: Int): Array<PopBackStackInGraph?> {
                return arrayOfNulls(size)
            }

            /**
             * Any non-zero int reads back as true, and the arguments are evaluated left to right,
             * matching the order of writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): PopBackStackInGraph {
                return PopBackStackInGraph(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }
        }

        override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            val i: Int? = destinationId
            if (i == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(i)
            }
            out.writeInt(if (inclusive) 1 else 0)
            out.writeInt(if (finishActivityOnLastBackStackEntry) 1 else 0)
        }
    }

    /**
     * Being an object, the command has a single instance, so reading it back returns that same
     * instance rather than a new one.
     */
    public object NavigateUp : NavCommand() {
        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NavigateUp> = NavigateUpCreator()

        class NavigateUpCreator : Parcelable.Creator<NavigateUp> {
            override fun newArray(size: Int): Array<NavigateUp?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): NavigateUp {
                // Consumes the placeholder int written by writeToParcel, so the parcel's read
                // position stays in step with what was written.
                parcel.readInt()
                return NavigateUp
            }
        }

        override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Parcel layout is the activity class through ActivityClassParceler, the finish flag, the
     * arguments bundle and, last, the flags presence marker with its optional value.
     */
    public data class StartActivity(
        public val activity: KClass<out Activity>,
        public val finishCurrentActivity: Boolean = false,
        public val arguments: Bundle? = null,
        public val flags: Int? = null
    ) : NavCommand() {

        override fun describeContents(): Int {
            return 0
        }

        // Booleans count as 1 or 0 in the hash.
        override fun hashCode(): Int {
            // Each field is folded with a factor of 31; a null bundle or null flags contributes 0
            // at its step.
            var result = activity.hashCode() * 31
            result = (result + if (finishCurrentActivity) 1 else 0) * 31
            result = (result + (arguments?.hashCode() ?: 0)) * 31
            return result + (flags?.hashCode() ?: 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartActivity> = StartActivityCreator()
        }

        class StartActivityCreator : Parcelable.Creator<StartActivity> {
            override fun newArray(size: Int): Array<StartActivity?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): StartActivity {
                // The reads follow writeToParcel's order (class, flag, bundle, optional flags),
                // and the values are held in locals so that order is explicit.
                val invoke: KClass<out Activity> = ActivityClassParceler.create(parcel)
                val z: Boolean = parcel.readInt() != 0
                val readBundle: Bundle? = parcel.readBundle(StartActivity::class.java.classLoader)
                val i: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                return StartActivity(invoke, z, readBundle, i)
            }
        }

        override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            ActivityClassParceler.write(activity, out, parcelableFlags)
            out.writeInt(if (finishCurrentActivity) 1 else 0)
            out.writeBundle(arguments)
            val i: Int? = flags
            if (i == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(i)
            }
        }
    }

    /**
     * Parcel layout is the action id followed by the bundle; no presence flag is needed because
     * actionId is non-null.
     */
    public data class StartFragment(
        public val actionId: Int,
        public val args: Bundle?
    ) : NavCommand() {

        /**
         * Takes the action id and the arguments bundle straight from the NavDirections.
         */
        public constructor(directions: NavDirections) : this(directions.actionId, directions.arguments)

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartFragment> = StartFragmentCreator()
        }

        class StartFragmentCreator : Parcelable.Creator<StartFragment> {
            override fun newArray(size: Int): Array<StartFragment?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): StartFragment {
                return StartFragment(parcel.readInt(), parcel.readBundle(StartFragment::class.java.classLoader))
            }
        }

        override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            out.writeInt(actionId)
            out.writeBundle(args)
        }
    }
}
