/*
 * Stand-ins for the parts of jjwt that its copies (PlatformHelper, ProviderLoader) name: the Base64 codecs of Android
 * and of the JVM, the URL-safe codec, and the failures to load or make a class.
 */
package unnamed

/** The text codec that suits the platform. */
interface Platform : PlatformHelper

class AndroidPlatform : Platform {
    override fun bytesToString(bytes: ByteArray): String = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
}

class JvmPlatform : Platform {
    override fun bytesToString(bytes: ByteArray): String = java.util.Base64.getEncoder().encodeToString(bytes)
}

/** Base64 with the URL-safe alphabet and no padding. */
class DefaultCodec : PlatformHelper {
    override fun bytesToString(bytes: ByteArray): String = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}

class ClassNotLoadedException(message: String) : RuntimeException(message)

class InstantiationFailedException(message: String, cause: Throwable) : RuntimeException(message, cause)
