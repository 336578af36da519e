/*
 * Contract for per-locale agreement data: adding and removing agreements, looking up version index
 * and URL, refreshing, and a last-updated value.
 */
package unnamed

import com.torvodor.app.agreements.models.AgreementModel

interface AgreementStore {
    fun addAgreement(agreement: AgreementModel)
    fun removeAgreement(agreement: AgreementModel)
    fun getVersionIndex(locale: String): Int
    fun getAgreementUrl(locale: String): String?
    fun refresh()
    fun isLocaleSupported(currentLocale: String): Boolean
    fun getLastUpdated(): Long
}
