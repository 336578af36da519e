/*
 * Stores agreement state and the time of the last agreement check in the private SharedPreferences
 * file "LLAgreements", as an AgreementStore. Each agreement is kept as several entries whose keys
 * are the agreement's name plus a suffix such as "_accepted" or "_presented", written by
 * addAgreement and cleared through removePreference. The lookup methods instead read whatever key
 * the caller passes, falling back to false, -1 or null when it is absent. Writes use apply(), so
 * they return before reaching disk, and each write or removal logs a warning first.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.torvodor.app.agreements.models.AgreementModel
import java.util.Date
import org.joda.time.DateTime

class AgreementPreferences(
    context: Context,
    logger: AgreementsLogger
) : AgreementStore {

    val logger: AgreementsLogger = logger

    val preferences: SharedPreferences =
        context.getSharedPreferences("LLAgreements", Context.MODE_PRIVATE)

    override fun refresh() {
        // Current time as epoch milliseconds.
        val lastChecked = DateTime(Date()).millis
        logger.logWarning("Saving last agreement check time at $lastChecked")
        preferences.edit().putLong("last_checked_timestamp", lastChecked).apply()
    }

    override fun getLastUpdated(): Long {
        // -1 means no check time has been saved yet.
        val lastChecked = preferences.getLong("last_checked_timestamp", -1)
        logger.logWarning("Last agreement fetch time = $lastChecked")
        return lastChecked
    }

    override fun addAgreement(agreement: AgreementModel) {
        logger.logWarning("Saving agreement ${agreement.agreement.name}")

        // Each entry is committed by its own edit and apply rather than one batch.
        preferences.edit()
            .putString(
                agreement.agreement.name + "_accepted",
                agreement.status.name
            )
            .apply()

        preferences.edit()
            .putBoolean(
                agreement.agreement.name + "_presented",
                agreement.presentedToUser
            )
            .apply()

        preferences.edit()
            .putInt(
                agreement.agreement.name + "_acceptedVersion",
                agreement.acceptedVersion
            )
            .apply()

        // A null locale skips the write, so a locale saved earlier for this name stays.
        if (agreement.acceptedLocale != null) {
            preferences.edit()
                .putString(
                    agreement.agreement.name + "_acceptedLocale",
                    agreement.acceptedLocale
                )
                .apply()
        }
        preferences.edit()
            .putInt(
                agreement.agreement.name + "_updatedVersion",
                agreement.updatedVersion
            )
            .apply()
    }

    override fun removeAgreement(agreement: AgreementModel) {
        logger.logWarning("Resetting agreement ${agreement.agreement.name}")
        removePreference(agreement.agreement.name + "_accepted")
        removePreference(agreement.agreement.name + "_acceptedVersion")
        removePreference(agreement.agreement.name + "_acceptedLocale")
        removePreference(agreement.agreement.name + "_presented")
    }

    override fun isLocaleSupported(agreementName: String): Boolean {
        // The name is used as the full key with no suffix; false when the key is missing.
        return preferences.getBoolean(agreementName, false)
    }

    override fun getVersionIndex(agreementName: String): Int {
        // -1 when the key is missing.
        return preferences.getInt(agreementName, -1)
    }

    override fun getAgreementUrl(agreementName: String): String? {
        return preferences.getString(agreementName, null)
    }

    /**
     * The argument is a complete key, including any suffix.
     */
    fun removePreference(agreementName: String) {
        preferences.edit().remove(agreementName).apply()
    }

    companion object

}
