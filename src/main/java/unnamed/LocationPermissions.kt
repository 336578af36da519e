/*
 * Holds eight mutable references and flags, all nullable except source. It gives them
 * data-class-style toString, equals and hashCode, each covering every field.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.torvodor.app.core.alarms.GlucoseAlarmController

class LocationPermissions(var context: Context?,
                          var activity:Activity?,
                          var bleDude: BleManager?,
                          var alarmsMan: GlucoseAlarmController?,
                          var shownDialog: Boolean?,
                          var isComingFromAlarmsMenu: Boolean?,
                          var source: PermissionSource,
                          var showAlarmsUnavailableDialogAccordingToState : ValueProvider3<KotlinUnit>?
) {

    override fun toString(): String {
        return "LocationPermissions(context=$context, activity=$activity, bleDude=$bleDude, alarmsMan=$alarmsMan, shownDialog=$shownDialog, isComingFromAlarmsMenu=$isComingFromAlarmsMenu, source=$source, showAlarmsUnavailableDialogAccordingToState=$showAlarmsUnavailableDialogAccordingToState)"
    }

    /**
     * Two instances are equal only when all eight fields match with ==, so a null matches only a
     * null. Because the fields are vars, changing an instance that is stored as a set element or
     * map key changes its equality and can make it unfindable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationPermissions) return false

        if (context != other.context) return false
        if (activity != other.activity) return false
        if (bleDude != other.bleDude) return false
        if (alarmsMan != other.alarmsMan) return false
        if (shownDialog != other.shownDialog) return false
        if (isComingFromAlarmsMenu != other.isComingFromAlarmsMenu) return false
        if (source != other.source) return false
        if (showAlarmsUnavailableDialogAccordingToState != other.showAlarmsUnavailableDialogAccordingToState) return false

        return true
    }

    /**
     * Folds field hashes in declaration order with multiplier 31, counting a null as 0, and
     * overflow simply wraps. Example: if only context is non-null and hashes to 5, and source
     * hashes to 7, the result is 5·31^7 + 7·31. Equal instances always give equal results.
     */
    override fun hashCode(): Int {
        var result = context?.hashCode() ?: 0
        result = 31 * result + (activity?.hashCode() ?: 0)
        result = 31 * result + (bleDude?.hashCode() ?: 0)
        result = 31 * result + (alarmsMan?.hashCode() ?: 0)
        result = 31 * result + (shownDialog?.hashCode() ?: 0)
        result = 31 * result + (isComingFromAlarmsMenu?.hashCode() ?: 0)
        result = 31 * result + source.hashCode()
        result = 31 * result + (showAlarmsUnavailableDialogAccordingToState?.hashCode() ?: 0)
        return result
    }
}
