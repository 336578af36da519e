/*
 * Builds the list of agreements that a login must still accept. A restricted session gets an empty
 * list. Otherwise the list holds HIPAA and RWE, in that order, when the store returns them and
 * they need acceptance. NOVO is added last, and only when the store asks for a network check and
 * no network is found.
 */
package unnamed

import android.content.Context
import com.torvodor.app.agreements.models.AgreementModel
import com.torvodor.app.core.App
import kotlinx.coroutines.coroutineScope

class AppAgreementUtils {

    companion object {

        suspend fun createLoginAgreementList(context: Context): List<AgreementModel> {
            return coroutineScope {
                val agreements = mutableListOf<AgreementModel>()
                // Returning early here skips every store lookup, so a restricted session never
                // sees any agreement.
                if (App.session.isRestricted) {
                    return@coroutineScope agreements
                }

                val hipaa = App.agreementStore.getAgreement(AgreementType.HIPAA)
                if (hipaa != null && hipaa.needsAcceptance()) {
                    agreements.add(hipaa)
                }
                val rwe = App.agreementStore.getAgreement(AgreementType.RWE)
                if (rwe != null && rwe.needsAcceptance()) {
                    agreements.add(rwe)
                }

                // Should this user see the Novo agreement?
                val checkForNetwork = coroutineScope { App.agreementStore.checkNovoNoNetwork() }
                // When this check returns false, NOVO is never considered, whatever the network
                // state.
                if (checkForNetwork) {
                    val isNetworkAvailable = try {
                        // A null anywhere along this chain counts as no network, which lets NOVO
                        // be added when pending. An exception counts as available, which leaves
                        // NOVO out.
                        App.from(context)?.networkProvider?.get()?.status()?.valueOrDefault(false) ?: false
                    } catch (e: Exception) {
                        Logger.log(e)
                        true
                    }
                    if (!isNetworkAvailable) {
                        // Add the Novo agreement.
                        val novoAgreement = App.agreementStore.getAgreement(AgreementType.NOVO)
                        if (novoAgreement != null && novoAgreement.needsAcceptance()) {
                            agreements.add(novoAgreement)
                        }
                    }
                }
                agreements
            }
        }
    }
}
