/*
 * Stand-ins for the parts of Tink that its copies (ChaCha20Poly1305KeyManager, CryptoConfigInit, HybridDecryptWrapper,
 * KmsClientRegistry, PrimitiveSetValidator) name: the AEAD primitive and ChaCha20-Poly1305 (on the JDK's cipher), the
 * registry of key managers and primitive wrappers, the set of primitives by output prefix, the key material types,
 * key version checks, random bytes, and the KMS client.
 */
package unnamed

import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Authenticated encryption with associated data. */
interface AeadCipher {
    @Throws(GeneralSecurityException::class)
    fun encrypt(plaintext: ByteArray, associatedData: ByteArray?): ByteArray

    @Throws(GeneralSecurityException::class)
    fun decrypt(ciphertext: ByteArray, associatedData: ByteArray?): ByteArray
}

/** ChaCha20-Poly1305 with a random 12-byte nonce put before the ciphertext and tag. */
class ChaChaAead(key: ByteArray) : AeadCipher {
    private val key = SecretKeySpec(key.also { if (it.size != 32) throw GeneralSecurityException("The key length in bytes must be 32.") }, "ChaCha20")

    private fun cipher(mode: Int, nonce: ByteArray, associatedData: ByteArray?) =
        Cipher.getInstance("ChaCha20-Poly1305").apply {
            init(mode, key, IvParameterSpec(nonce))
            if (associatedData != null) updateAAD(associatedData)
        }

    override fun encrypt(plaintext: ByteArray, associatedData: ByteArray?): ByteArray {
        val nonce = SecureRandoms.randomBytes(12)
        return nonce + cipher(Cipher.ENCRYPT_MODE, nonce, associatedData).doFinal(plaintext)
    }

    override fun decrypt(ciphertext: ByteArray, associatedData: ByteArray?): ByteArray {
        if (ciphertext.size < 12 + 16) throw GeneralSecurityException("ciphertext too short")
        return cipher(Cipher.DECRYPT_MODE, ciphertext.copyOf(12), associatedData).doFinal(ciphertext, 12, ciphertext.size - 12)
    }
}

/** A primitive that a key makes. */
interface Primitive

object SecureRandoms {
    private val random = SecureRandom()

    @JvmStatic fun randomBytes(size: Int) = ByteArray(size).also(random::nextBytes)
}

object KeyValidators {
    /** Only keys of version 0 are supported. */
    @JvmStatic @Throws(GeneralSecurityException::class)
    fun validateVersion(version: Int) {
        if (version < 0 || version > 0) {
            throw GeneralSecurityException("key has version $version; only keys with version in range [0..0] are supported")
        }
    }
}

object KeyDataProto {
    enum class MaterialType { UNKNOWN_KEYMATERIAL, SYMMETRIC, ASYMMETRIC_PRIVATE, ASYMMETRIC_PUBLIC, REMOTE }
}

/** The configuration that reads the global key registry. */
class RegistryConfiguration private constructor() {
    companion object {
        private val INSTANCE = RegistryConfiguration()

        @JvmStatic fun getDefaultInstance() = INSTANCE
    }
}

/** Turns a set of primitives of one class into one primitive. */
interface CipherWrapper {
    fun getPrimitiveClass(): Class<*>

    fun newPrimitive(primitives: PrimitiveGroup<*>): Any
}

/** The global registry: key managers by key type, primitive wrappers by primitive class. */
object KeyRegistry {
    private val managers = HashMap<String, KeyManagerBase<*>>()
    private val newKeysAllowed = HashMap<String, Boolean>()
    private val wrappers = HashMap<Class<*>, CipherWrapper>()

    @JvmStatic @Synchronized @Throws(GeneralSecurityException::class)
    fun registerKeyManager(manager: KeyManagerBase<*>, newKeyAllowed: Boolean) {
        val type = manager.getKeyType()
        val existing = managers[type]
        if (existing != null && existing.javaClass != manager.javaClass) {
            throw GeneralSecurityException("typeUrl ($type) is already registered with ${existing.javaClass.name}, cannot be re-registered with ${manager.javaClass.name}")
        }
        if (newKeysAllowed[type] == false && newKeyAllowed && existing != null) {
            throw GeneralSecurityException("New keys are already disallowed for key type $type")
        }
        managers[type] = manager
        newKeysAllowed[type] = newKeyAllowed
    }

    @JvmStatic @Synchronized @Throws(GeneralSecurityException::class)
    fun registerPrimitiveWrapper(wrapper: CipherWrapper) {
        val existing = wrappers[wrapper.getPrimitiveClass()]
        if (existing != null && existing.javaClass != wrapper.javaClass) {
            throw GeneralSecurityException("Attempted overwrite of a registered PrimitiveWrapper for type ${wrapper.getPrimitiveClass()}")
        }
        wrappers[wrapper.getPrimitiveClass()] = wrapper
    }
}

/** The primitives of a keyset with the output prefix of each key; [primary] encrypts. */
class PrimitiveGroup<P> {
    class Entry<P>(@JvmField val primitive: P, private val prefix: ByteArray) {
        fun getPrefix(): ByteArray = prefix.clone()
    }

    @JvmField var primary: Entry<P>? = null
    @JvmField val entries = ArrayList<Entry<P>>()

    fun forPrefix(prefix: ByteArray): List<Entry<P>> = entries.filter { it.getPrefix().contentEquals(prefix) }
}

object CryptoPrefix {
    /** The prefix of a key whose output has none. */
    @JvmField val RAW = ByteArray(0)
}

object ByteArrays {
    @JvmStatic fun concat(vararg chunks: ByteArray): ByteArray = chunks.fold(ByteArray(0)) { all, chunk -> all + chunk }
}

/** A key management service's client. */
interface KeyManagementClient {
    /** Whether this client serves the key at [keyUri]. */
    fun doesSupport(keyUri: String): Boolean
}
