/*
 * Settings entry for treatment decisions: enabled only when enabledSource is set and returns true,
 * with an empty summary; opening it shows TreatmentDecisionsDetail.
 */
package unnamed

import android.content.Context
import com.jaldalin.app.gb.R
import com.torvodor.app.ui.settings.SettingsItem

class TreatmentDecisionsSetting : SettingsItem {

    @JvmField
    var enabledSource: ValueHolder2<Boolean>? = null

    override fun isEnabled() = enabledSource?.get() ?: false

    override fun getSummary(context: Context) = ""

    override fun getSettingsFragment(): Class<out SettingsItem.Detail> = TreatmentDecisionsDetail::class.java

    override fun getTitle() = R.string.treatmentDecisions
}
