package unnamed

import android.content.Context
import com.jaldalin.app.gb.R
import com.torvodor.app.agreements.models.AgreementModel
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * The app's agreements (App.agreementStore): a model of each, made from what is stored, kept up to date with the
 * content server and saved on every change.
 */
class AgreementService(
    val store: Lazy<AgreementStore>,
    val remoteService: AgreementUpdater,
    val agreementTypeProvider: DependencyProvider<AgreementType>,
    val logger: AgreementsLogger,
    storageService: StorageService,
    configMatrix: TypeResolver,
    stringRepository: StringRepository,
) {
    var agreements: List<AgreementModel> = AgreementType.values().map {
        AgreementModelFactory.createAgreementModel(it, storageService, configMatrix, stringRepository, logger, null)
    }

    fun getAgreement(type: AgreementType): AgreementModel? = agreements.firstOrNull { it.agreement == type }

    fun registerAgreement(model: AgreementModel) = store.value.addAgreement(model)

    /** Takes the model in place of the one of its type and stores it. */
    fun save(model: AgreementModel) {
        agreements = agreements.map { if (it.agreement == model.agreement) model else it }
        registerAgreement(model)
    }

    /** [update], for a caller that waits on its own thread. */
    fun updateBlocking(locale: String): List<AgreementModel> = runBlocking { update(locale) }

    /** Fetches the versions, then the documents to be shown; returns those that need acceptance, in order. */
    suspend fun update(locale: String): List<AgreementModel> {
        FetchRemoteAgreementVersionsCoroutine(this, locale)()
        return remoteService.fetchContents(agreementTypeProvider.get(), locale, agreements)
            .filter(FilterPredicate(2)::test).sortedWith(AgreementComparator<Any>())
    }

    /** Whether the pen agreement is on at all; the login list asks for it only when offline. */
    fun checkNovoNoNetwork(): Boolean = getAgreement(AgreementType.NOVO)?.enabled == true

    companion object {
        /** The agreements of the app, kept in its files and preferences; the content server keeps them under its terms. */
        @JvmStatic @JvmOverloads
        fun create(context: Context, configMatrix: TypeResolver = AgreementConfigMatrix(AgreementType.TERMS_OF_USE)): AgreementService {
            val logger = AgreementsLogger()
            val preferences = AgreementPreferences(context, logger)
            val storage = AgreementStorage(File(context.filesDir, "agreements"))
            return AgreementService(lazyOf(preferences),
                AgreementUpdateService(AndroidCdnServerRepository(storage, logger), lazyOf(storage), logger),
                DependencyProvider { configMatrix.getContainer() }, logger,
                StorageService(preferences, storage), configMatrix, StringRepository(context))
        }
    }
}

/** The app's texts; its locale is the one its agreements are fetched and accepted in. */
class StringRepository(private val context: Context) {
    fun currentLocale(): String? = context.getString(R.string.appLocale)
}
