/*
 * Fetches remote agreement versions for one locale, replaces the owner's agreement list with them,
 * registers each one, then asks the store to refresh.
 */
package unnamed

class FetchRemoteAgreementVersionsCoroutine(private val owner: AgreementService, private val locale: String) {

    suspend operator fun invoke(): Unit {
        owner.logger.logWarning("Fetching remote versions for locale $locale")
        // The current agreement list is sent with the request.
        val remoteAgreementVersions = owner.remoteService.fetchVersions(
            owner.agreementTypeProvider.get(),
            locale,
            owner.agreements
        )

        owner.agreements = remoteAgreementVersions
        remoteAgreementVersions.forEach { agreement ->
            owner.registerAgreement(agreement)
        }

        (owner.store.value as AgreementStore).refresh()
    }

}
