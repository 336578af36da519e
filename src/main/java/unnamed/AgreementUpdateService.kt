/*
 * Brings agreement models up to date through a repository and local storage. fetchVersions writes
 * each model's latest version into updatedVersion. fetchContents then uses that field to download
 * content only when storage reports the version is not current, and sets both content paths from
 * storage.
 */
package unnamed

import com.torvodor.app.agreements.models.AgreementModel

class AgreementUpdateService(
  fetcher: AndroidCdnServerRepository,
  val settings: AgreementSettings,
  logger: Logger2
) : AgreementUpdater {
  val fetcher: AgreementRepository = fetcher
  val logger: Logger2 = logger

  override suspend fun fetchContents(
    agreementType: AgreementType,
    locale: String,
    models: List<AgreementModel>
  ):
      List<AgreementModel> {
    val filteredAgreements = mutableListOf<AgreementModel>()

    // Only models whose default rules mark them as presented to the user are processed and
    // returned; the others are dropped.
    val debugAgreements = models.filter { it.agreement.defaultRules.presentedToUser }
    for (model in debugAgreements) {
      val agreementName = model.agreement.name
      // When the two versions match, the accepted version is fetched. Otherwise the updated
      // version is fetched only if needsAcceptance() is true, and a model that matches neither
      // branch fetches nothing but still gets its paths set.
      if (model.updatedVersion == model.acceptedVersion) {
        if (!(settings.value as AgreementStorage).isVersionCurrent(agreementName, model.acceptedVersion, locale)) {
          fetcher.getContents(agreementType, locale, agreementName, model.acceptedVersion)
        }
      } else if (model.needsAcceptance()) {
        if (!(settings.value as AgreementStorage).isVersionCurrent(agreementName, model.updatedVersion, locale)) {
          fetcher.getContents(
            agreementType,
            locale,
            agreementName,
            model.updatedVersion
          )
        }
      }

      model.contentForVersionPath = (settings.value as AgreementStorage).getContentPath(
        agreementName,
        model.acceptedVersion,
        locale
      )
      model.contentForUpdatedVersionPath = (settings.value as AgreementStorage).getContentPath(
        agreementName,
        model.updatedVersion,
        locale
      )
      logger.logInfo("Fetched contents for ${model.agreement} updatedVersion path ${model.contentForUpdatedVersionPath}")

      filteredAgreements.add(model)

    }
    return filteredAgreements
  }

  override suspend fun fetchVersions(
    agreementType: AgreementType,
    locale: String,
    models: List<AgreementModel>
  ):
      List<AgreementModel> {
    val result = mutableListOf<AgreementModel>()
    for (model in models) {
      // A failed lookup or conversion is logged and the model keeps its old updatedVersion, so the
      // result has the same models in the same order as the input.
      try {
        val version = fetcher.getVersion(agreementType, locale, model)
        if (version != null) {
          model.updatedVersion = version.toInt()
        }
      } catch (e: Exception) {
        Logger3.error("Failed to fetch ${model.contentForUpdatedVersionPath}${e.message}")
      }
      result.add(model)

    }
    return result
  }
}
