package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The body of [wipePenDataCoroutine]: the pen bridge [sdk] wipes the pens of its pen database. */
class WipePenDataBlock(private val sdk: NovoPenSdkImpl, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = sdk.wipePenData()
}
