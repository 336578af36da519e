package unnamed

import java.io.File
import java.io.InputStream

/**
 * The agreements' documents as the content server gave them: one file a name, version and locale in one directory.
 */
class AgreementStorage(private val directory: File) {

    fun save(version: Int, model: String, languageCode: String, contentByteStream: InputStream) {
        directory.mkdirs()
        contentByteStream.use { input -> file(model, version, languageCode).outputStream().use { input.copyTo(it) } }
    }

    fun getContentPath(name: String, version: Int, locale: String): String = file(name, version, locale).path

    fun isVersionCurrent(name: String, version: Int, locale: String): Boolean = file(name, version, locale).exists()

    private fun file(name: String, version: Int, locale: String) = File(directory, "${name.lowercase()}_${version}_$locale.html")
}

/** Where AgreementUpdateService finds the documents. */
typealias AgreementSettings = Lazy<AgreementStorage>

/** What AgreementModelFactory reads: the stored state and the documents. */
class StorageService(val preferences: AgreementStore, val contentStore: AgreementStorage)
