/*
 * Copies an input stream into a file at a path, creating missing parent directories.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class StreamToFileWriter(
    private val path: String,
    private val stream: InputStream
) {

    fun write() {
        val file = File(path)
        file.parentFile.let { dir ->
            if (dir != null && !dir.exists()) {
                dir.mkdirs()
            }
        }
        file.createNewFile()

        try {
            FileOutputStream(file).use {
                stream.copyTo(it)
            }
        } finally {
            // The input stream is closed even when the copy fails.
            stream.close()
        }
    }

}
