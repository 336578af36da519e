package unnamed

import android.content.Context
import com.torvodor.app.core.App

/** Deletes the pens from the pen database (through [wipePenDataCoroutine]); true when it was wiped. */
class WipePenDatabase(private val context: Context) {
    suspend operator fun invoke(): Boolean {
        val service = App.penService?.takeIf { it.database is PenDatabaseSqlLiteImpl } ?: return false
        wipePenDataCoroutine(service, context)
        return true
    }
}
