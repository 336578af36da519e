/*
 * Runs a WipePenDataBlock, wrapping a new SDK object built from the context and service, through
 * runInScope.
 */
package unnamed

import android.content.Context

suspend fun wipePenDataCoroutine(
    service: PenService,
    context: Context
) {
    runInScope(WipePenDataBlock(NovoPenSdkImpl(context, null, service, null), null))
}
