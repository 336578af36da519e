/*
 * Builds an AgreementModel for one agreement type by starting from placeholder values and
 * overwriting them from stored preferences, type support, per-agreement rules and the current
 * locale. Stored values are read under keys made from the agreement name plus a fixed suffix.
 * Rules come from the jsonMap entry for that name when there is one, otherwise from the
 * agreement's defaultRules. Content paths are set only when a current locale exists. Each call
 * builds a new model and keeps no state between calls.
 */
package unnamed

import com.torvodor.app.agreements.models.AgreementModel

class AgreementModelFactory {
    companion object {
        fun createAgreementModel(
            agreement: AgreementType,
            storageService: StorageService,
            configMatrix: TypeResolver,
            stringRepo: StringRepository,
            logger: Logger2,
            jsonMap: HashMap<String, AgreementRules>?
        ): AgreementModel {
            Logger3.log("XXX Refresh agreement [" + agreement.name + "]")
            // The constructor values are placeholders for the fields reassigned below; the version
            // checks further down compare against the same -1 used here.
            val model = AgreementModel(
                agreement,
                AgreementStatus.UNKNOWN,
                -1,
                "en-US",
                -1,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                AgreementDecline.NOTHING,
                null,
                null
            )
            model.status = AgreementStatus.UNKNOWN

            // For an agreement named TERMS the key is "TERMS_accepted"; when nothing is stored,
            // status stays UNKNOWN.
            val agreementStatus = (storageService.preferences as AgreementStore)
                .getAgreementUrl("${model.agreement.name}_accepted")
            if (agreementStatus != null) {
                // valueOf throws IllegalArgumentException when the stored text names no
                // AgreementStatus constant.
                val agreementStatusEnum = AgreementStatus.valueOf(agreementStatus)
                model.status = agreementStatusEnum
            }
            model.presentedToUser = (storageService.preferences as AgreementStore)
                .isLocaleSupported("${model.agreement.name}_presented")
            // These version indexes decide later which content paths get built; -1 skips a path.
            model.acceptedVersion = (storageService.preferences as AgreementStore)
                .getVersionIndex("${model.agreement.name}_acceptedVersion")
            model.acceptedLocale =
                (storageService.preferences as AgreementStore).getAgreementUrl("${model.agreement.name}_acceptedLocale")
            model.updatedVersion = (storageService.preferences as AgreementStore)
                .getVersionIndex("${model.agreement.name}_updatedVersion")
            // enabled depends only on configMatrix.supports for this agreement type.
            model.enabled = configMatrix.supports(model.agreement)
            // All six rule fields come from one source: the map entry when present, and
            // defaultRules both when the map is null and when it has no entry for this name.
            if (jsonMap != null) {
                val jsonItem = jsonMap.get(model.agreement.name)
                if (jsonItem != null) {
                    model.supportsUploading = jsonItem.supportsUploading
                    model.supportsUpdating = jsonItem.supportsUpdating
                    model.requireAdult = jsonItem.requireAdult
                    model.requireAcceptance = jsonItem.requireAcceptance
                    model.requireLogin = jsonItem.requireLogin
                    model.doOnDecline = jsonItem.doOnDecline
                } else {
                    model.supportsUploading = model.agreement.defaultRules.supportsUploading
                    model.supportsUpdating = model.agreement.defaultRules.supportsUpdating
                    model.requireAdult = model.agreement.defaultRules.requireAdult
                    model.requireAcceptance = model.agreement.defaultRules.requireAcceptance
                    model.requireLogin = model.agreement.defaultRules.requireLogin
                    model.doOnDecline = model.agreement.defaultRules.doOnDecline
                }
            } else {
                model.supportsUploading = model.agreement.defaultRules.supportsUploading
                model.supportsUpdating = model.agreement.defaultRules.supportsUpdating
                model.requireAdult = model.agreement.defaultRules.requireAdult
                model.requireAcceptance = model.agreement.defaultRules.requireAcceptance
                model.requireLogin = model.agreement.defaultRules.requireLogin
                model.doOnDecline = model.agreement.defaultRules.doOnDecline
            }

            // locale used for the content paths
            val tempLocale = stringRepo.currentLocale()
            // With no current locale, neither content path is assigned.
            if (tempLocale != null) {
                // Whether the agreement is versioned comes from defaultRules even when the map
                // entry supplied the other rules.
                if (model.agreement.defaultRules.versioned) {
                    if (model.acceptedVersion != -1) {
                        // The accepted-version path needs both a stored version and a stored
                        // locale, and it uses that stored locale rather than the current one.
                        if (model.acceptedLocale != null) {
                            // compute location of the accepted version's content
                            logger.logInfo("Building file path for ${model.agreement.name} for version ${model.acceptedVersion} and locale ${model.acceptedLocale!!}")
                            // acceptedLocale is a mutable property, so it is unwrapped again here
                            // after the null check.
                            model.contentForVersionPath = (storageService.contentStore as AgreementStorage)
                                .getContentPath(model.agreement.name, model.acceptedVersion, model.acceptedLocale!!)
                            logger.logInfo("Built content path ${model.contentForVersionPath}")
                        }
                    }
                    if (model.updatedVersion != -1) {
                        // The updated-version path uses the current locale, so a user who accepted
                        // under "en-US" can get an updated path for another locale.
                        model.contentForUpdatedVersionPath = (storageService.contentStore as AgreementStorage)
                            .getContentPath(model.agreement.name, model.updatedVersion, tempLocale)
                        logger.logInfo("Built updated content path ${model.contentForUpdatedVersionPath}")
                    }
                } else {
                    // this is a non versioned agreement, it's path is based solely on the
                    // current device locale
                    model.contentForUpdatedVersionPath =
                        configMatrix.resolveName(tempLocale.replace('-', '_'))
                }
            }
            return model
        }
    }
}
