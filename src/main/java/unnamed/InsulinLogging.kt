@file:JvmName("InsulinLogging")

package unnamed

import android.content.Context

/**
 * Set when a pen's insulin is chosen (the pen setup's upload), read and cleared by the next upload, whose insulin
 * logs it marks.
 */
private const val INSULIN_LOGGING_ENABLED = "insulin_logging_enabled"

fun isInsulinLoggingEnabled(context: Context): Boolean =
    SharedPreferencesHelper.getPreferences(context, false)?.getBoolean(INSULIN_LOGGING_ENABLED, false) ?: false

fun setInsulinLoggingEnabled(context: Context, enabled: Boolean) {
    SharedPreferencesHelper.getEditor(context, false)?.putBoolean(INSULIN_LOGGING_ENABLED, enabled)?.apply()
}
