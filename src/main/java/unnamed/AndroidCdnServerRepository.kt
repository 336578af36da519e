/*
 * Downloads agreement contents and version strings from a CDN through a Retrofit service that is
 * built anew for each request. When the requested agreement fails, it retries with a fixed English
 * default agreement. getContents hands the response body stream to the storage repository, keyed
 * by version, lowercased model and language. getVersion returns "1" without any request for models
 * that do not support updating. If the fallback request also fails, an AgreementException is
 * thrown.
 */
package unnamed

import com.google.gson.GsonBuilder
import com.torvodor.app.agreements.models.AgreementModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AndroidCdnServerRepository(
    private val storageRepository: AgreementStorage,
    logger: AgreementsLogger,
) : AgreementRepository {

    private val logger: Logger2 = logger

    override suspend fun getContents(
        agreementType: AgreementType,
        languageCode: String,
        model: String,
        version: Int
    ): Boolean {
        logger.logInfo("[Download][Contents] $agreementType, Language: $languageCode, Model: $model, Version: $version")

        val contentsResponse = try {
            // The model is lowercased both here and in the save call, so the download path and the
            // stored key use the same spelling.
            createCdnService().getContents(agreementType.name, languageCode, model.lowercase())
        } catch (e: Exception) {
            logger.logError(e)
            // Fall back to the default agreement in English
            try {
                // The fallback ignores the requested type and language, but its result is still
                // saved under the requested languageCode and version below.
                createCdnService().getContents("FSTorvoDor", "en-US", model.lowercase())
            } catch (fallbackError: Exception) {
                throw AgreementException("[Agreements] Failed to download agreement contents for ${agreementType.name}...")
            }
        }

        // The storage repository reads the body straight from the response's source stream.
        storageRepository.save(
            version = version, model = model.lowercase(), languageCode = languageCode,
            contentByteStream = contentsResponse.source().inputStream()
        )
        return true
    }

    override suspend fun getVersion(
        agreementType: AgreementType,
        languageCode: String,
        model: AgreementModel
    ): String {
        logger.logInfo("[Download][Version] $agreementType, Language: $languageCode, Model: ${model.agreement.name}")

        // No network call is made for such models.
        if (!model.supportsUpdating) {
            return "1"
        }

        try {
            return createCdnService().getVersion(
                agreementType.name, languageCode, model.agreement.name.lowercase()
            )
        } catch (e: Exception) {
            logger.logError(e)
        }

        // Fall back to the default agreement in English
        try {
            return createCdnService()
                .getVersion("FSTorvoDor", "en-US", model.agreement.name.lowercase())
        } catch (e: Exception) {
            throw AgreementException("[Agreements] Failed to download agreement version for ${agreementType.name}...")
        }
    }

    /**
     * Lenient Gson accepts loosely formed JSON. The base URL ends in "/", so relative endpoint
     * paths resolve under the Agreement folder.
     */
    private fun createCdnService() = GsonBuilder().setLenient().create().let {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(it))
            .baseUrl(NetworkModule.baseUrlFor(null) + "Payloads/Mobile/FSTorvoDor/Android/Agreement/")
            .build().create(AndroidCdnApi::class.java)
    }

    companion object
}
