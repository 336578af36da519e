package unnamed

import android.util.JsonReader
import com.torvodor.app.ui.notes.NotesEntryActivity
import java.io.IOException

// The types that MultiFunctionAdapter serves and reads, with what it calls.

class ReportJsonTransform {
    /** Reads one object of a crash report's JSON. */
    fun interface JsonObjectReader {
        @Throws(IOException::class)
        fun readFromJson(reader: JsonReader): Any?
    }
}

/** A file of a crash report: its name and contents. */
class ReportFile(@JvmField val filename: String, @JvmField val contents: ByteArray)

/** The items of a list. */
class ItemSource {
    interface Item
}

/** Whether a text typed is a number that the notes' inputs accept. */
object TextValidator {
    @JvmStatic
    fun validate(text: CharSequence): Boolean = NotesEntryActivity.NUMBER_PATTERN.matcher(text).matches()
}
