/*
 * Builds the login agreement list for this context, then passes it to the callback.
 */
package unnamed

import android.content.Context
import com.torvodor.app.agreements.models.AgreementModel

suspend fun Context.FilterAfterLoginCoroutine(onFilterReady: (List<AgreementModel>) -> Unit) {
    val filtered = AppAgreementUtils.createLoginAgreementList(this)
    onFilterReady(filtered)
}
