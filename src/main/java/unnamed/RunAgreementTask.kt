package unnamed

import android.app.Activity

/**
 * Brings the agreements that the model gives up to date in a language, then reports: onFailure where the content
 * server gave neither the documents nor their defaults, else onSuccess.
 */
suspend fun runAgreementTask(
    activity: Activity, languageCode: String, agreementType: AgreementType?,
    onSuccess: () -> Unit, model: ValueProvider3<*>, onFailure: () -> Unit
) {
    try {
        (model.provide() as AgreementService).update(languageCode)
    } catch (e: AgreementException) {
        Logger3.error(e)
        return onFailure()
    }
    onSuccess()
}
