package unnamed

import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * A log kept in files of [folderPath]: lines wait in [pendingEntries] until a flush (DispatchingConsumer) appends
 * them to the current file, [currentFilePath], named by the time it was started.
 */
class FileLogger(@JvmField val folderPath: String) {
    @JvmField val pendingEntries: MutableList<String> = ArrayList()
    @JvmField var currentFilePath: String? = null

    companion object {
        @JvmField val FILE_NAME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss")

        /** A new file's path in [folderPath], named by the time now, with the log files' suffix. */
        fun newFilePath(folderPath: String): String = File(folderPath, LocalDateTime.now().format(FILE_NAME_FORMATTER) + ".log").path
    }
}
