package unnamed

import com.torvodor.app.core.App
import com.torvodor.app.network.NumeraWebApi
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class NumeraNetworkServiceImpl(
    private val app: App,
    val numera: NumeraWebApi,
    private val appConfigVals: AppConfigVals,
    private val restCallHandler: PenConverter
) : NetworkService {

    override suspend fun deleteAccount(
        context: CoroutineContext,
        password: String
    ): ApiResult<DeleteAccountResponse> = withContext(context) {

        val accountData = NumeraWebApi.DeleteUserAccount().also {
            it.domain = appConfigVals.domain
            it.gatewayType = appConfigVals.gatewayType
            it.userToken = AlarmPreferences.getUserToken(app, true)
            it.password = password
        }

        restCallHandler.convert(DeleteAccountTask(this@NumeraNetworkServiceImpl, accountData))
    }

}
