package unnamed

import com.torvodor.app.ui.account.AccountChangePasswordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Sends the new password of the change password screen; the screen closes where it is taken, else shows why not. */
class ChangePasswordCoroutine(
    private val activity: AccountChangePasswordActivity,
    private val accessToken: String?,
    private val currentPassword: String,
    private val newPassword: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) {
                activity.networkService!!.changePassword(accessToken, currentPassword, newPassword).blockingGet(false)
            }
            activity.progressDialog?.dismiss()
            activity.finish()
        } catch (e: Exception) {
            activity.progressDialog?.dismiss()
            activity.handleError(activity, e)
        }
    }
}
