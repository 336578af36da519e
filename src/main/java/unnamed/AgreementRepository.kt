package unnamed

import com.torvodor.app.agreements.models.AgreementModel
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

/** The agreements' content server. */
interface AgreementRepository {
    suspend fun getContents(agreementType: AgreementType, languageCode: String, model: String, version: Int): Boolean
    suspend fun getVersion(agreementType: AgreementType, languageCode: String, model: AgreementModel): String
}

/** Brings the models up to date with the content server. */
interface AgreementUpdater {
    suspend fun fetchContents(agreementType: AgreementType, locale: String, models: List<AgreementModel>): List<AgreementModel>
    suspend fun fetchVersions(agreementType: AgreementType, locale: String, models: List<AgreementModel>): List<AgreementModel>
}

/** The content server's paths under the agreements' base: a document and its current version, by container and locale. */
interface AndroidCdnApi {
    @GET("{type}/{language}/{model}.html")
    suspend fun getContents(@Path("type") type: String, @Path("language") language: String, @Path("model") model: String): ResponseBody

    @GET("{type}/{language}/{model}.version")
    suspend fun getVersion(@Path("type") type: String, @Path("language") language: String, @Path("model") model: String): String
}

/** A transfer that failed. */
open class TransferException(message: String) : Exception(message)

/** The content server gave neither the agreement asked for nor the default one. */
class AgreementException(message: String) : TransferException(message)
