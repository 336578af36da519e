package unnamed

import com.torvodor.app.database.pas.PenDoseEntity
import com.torvodor.app.database.pas.PenEntity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Finds, in [repository], the valid dose of [pen] (or of the dose's own pen) before [dose]: fetchValidDoseBefore. */
class PenDoseLookupCoroutine(
    private val pen: PenEntity?,
    private val dose: PenDoseEntity,
    private val repository: PenDatabase,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> PenDoseEntity? {
    override suspend fun invoke(scope: CoroutineScope): PenDoseEntity? =
        (repository as PenDatabaseSqlLiteImpl).fetchValidDoseBefore(pen, dose)
}
