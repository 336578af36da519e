package unnamed

import android.content.Context
import com.torvodor.app.core.App

/** Deletes the pens and their doses from the pen database; true when it was wiped. */
class WipePenDatabase(private val context: Context) {
    suspend operator fun invoke(): Boolean {
        val database = App.penService?.database as? PenDatabaseSqlLiteImpl ?: return false
        return database.deleteAllDevices() >= 0
    }
}
