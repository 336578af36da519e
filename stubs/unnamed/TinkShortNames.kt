/*
 * Stand-ins for the parts of Tink under the short names that its copy RsaSsaPssPublicKeyManager uses: the key type
 * manager (`a02`) and its primitive factory, the RSA-SSA-PSS public key and parameter protos (`jf3`, `hf3`), the
 * message and byte-string types (`of2`, `aw`), the empty extension registry (`pu0`), the public-key verifier (`m53`,
 * `mf3`, on the JDK's RSASSA-PSS), the engine factory (`sr0`) and the signature and key checks (`xj1`, `dc4`).
 */
package unnamed

import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec

/** A protobuf message. */
interface of2

/** Bytes of a proto field; [r] copies them out. */
class aw(bytes: ByteArray) : Bytes() {
    private val bytes = bytes.clone()

    fun r(): ByteArray = bytes.clone()

    override fun toByteArray(): ByteArray = bytes.clone()

    override fun size() = bytes.size
}

class pu0 : ExtensionLookup() {
    companion object {
        private val EMPTY = pu0()

        @JvmStatic fun a() = EMPTY
    }
}

/** A key type's manager: [a] its type URL, [d] its material type, [f] validates a key, [e] parses one. */
abstract class a02(@JvmField val keyClass: Class<*>, vararg factories: b) {
    @JvmField val factories: Array<out b> = factories

    /** Makes a primitive of [primitiveClass] from a key. */
    abstract class b(@JvmField val primitiveClass: Class<*>) {
        @Throws(GeneralSecurityException::class)
        abstract fun a(key: Any): Any
    }

    abstract fun a(): String

    abstract fun d(): KeyDataProto.MaterialType

    abstract fun f(key: of2)

    abstract fun e(bytes: aw): of2
}

/** Verifies signatures with a public key. */
interface m53 {
    @Throws(GeneralSecurityException::class)
    fun verify(signature: ByteArray, data: ByteArray)
}

/** RSA-SSA-PSS verification with the signature hash, the MGF1 hash and the salt length of the key's parameters. */
class mf3(private val key: RSAPublicKey, private val sigHash: String, private val mgf1Hash: String, private val saltLength: Int) : m53 {
    override fun verify(signature: ByteArray, data: ByteArray) {
        val verifier = Signature.getInstance("RSASSA-PSS")
        verifier.setParameter(PSSParameterSpec(sigHash, "MGF1", MGF1ParameterSpec(mgf1Hash), saltLength, 1))
        verifier.initVerify(key)
        verifier.update(data)
        if (!verifier.verify(signature)) throw GeneralSecurityException("invalid signature")
    }
}

/** Makes JCE engines by algorithm name; [j] makes key factories. */
class sr0<T>(private val make: (String) -> T) {
    fun a(algorithm: String): T = make(algorithm)

    companion object {
        @JvmField val j = sr0<KeyFactory> { KeyFactory.getInstance(it) }
    }
}

/** The hash functions of Tink's HashType, by number. */
object xj1 {
    private val NAMES = mapOf(1 to "SHA-1", 3 to "SHA-256", 2 to "SHA-384", 4 to "SHA-512", 5 to "SHA-224")

    /** The JCE name of the hash [hashType]. */
    @JvmStatic fun U(hashType: Int): String = NAMES[hashType] ?: throw GeneralSecurityException("unsupported hash: $hashType")

    /** Checks RSA-SSA-PSS parameters: one hash for signature and MGF1, SHA-256 or stronger, a salt length of 0 or more. */
    @JvmStatic fun W(params: hf3) {
        if (params.x() != params.v()) throw GeneralSecurityException("sigHash and mgf1Hash must be the same")
        if (params.x() !in setOf(3, 2, 4)) throw GeneralSecurityException("Hash ${params.x()} is not supported for RSA-SSA-PSS")
        if (params.w() < 0) throw GeneralSecurityException("salt length is negative")
    }
}

object dc4 {
    @JvmStatic fun e(version: Int) = KeyValidators.validateVersion(version)

    /** RSA moduli must have at least 2048 bits. */
    @JvmStatic fun c(modulusBits: Int) {
        if (modulusBits < 2048) throw GeneralSecurityException("Modulus size is $modulusBits; only modulus size >= 2048-bit is supported")
    }
}

/** RSA-SSA-PSS parameters: [x] the signature hash, [v] the MGF1 hash, [w] the salt length. */
class hf3 : LiteMessage<hf3, hf3.Builder>() {
    private var sigHash_ = 0
    private var mgf1Hash_ = 0
    private var saltLength_ = 0

    fun x() = sigHash_

    fun v() = mgf1Hash_

    fun w() = saltLength_

    override fun dynamicMethod(method: Method): Any? = when (method) {
        Method.NEW_MUTABLE_INSTANCE -> hf3()
        Method.NEW_BUILDER -> Builder()
        Method.GET_DEFAULT_INSTANCE -> DEFAULT
        else -> null
    }

    class Builder : LiteMessage.Builder<hf3, Builder>(DEFAULT)

    companion object {
        const val SIG_HASH_FIELD_NUMBER = 1
        const val MGF1_HASH_FIELD_NUMBER = 2
        const val SALT_LENGTH_FIELD_NUMBER = 3
        private val DEFAULT = hf3().also { registerDefaultInstance(hf3::class.java, it) }
    }
}

/** An RSA-SSA-PSS public key: [C] its version, [B] its parameters, [A] the modulus, [z] the public exponent. */
class jf3 : LiteMessage<jf3, jf3.Builder>(), of2 {
    private var version_ = 0
    private var params_: hf3? = null
    private var n_: ProtoBytes = ProtoBytes.EMPTY
    private var e_: ProtoBytes = ProtoBytes.EMPTY

    fun A() = aw(n_.toByteArray())

    fun z() = aw(e_.toByteArray())

    fun B(): hf3 = params_ ?: defaultFor(hf3::class.java) as hf3

    fun C() = version_

    override fun dynamicMethod(method: Method): Any? = when (method) {
        Method.NEW_MUTABLE_INSTANCE -> jf3()
        Method.NEW_BUILDER -> Builder()
        Method.GET_DEFAULT_INSTANCE -> DEFAULT
        else -> null
    }

    class Builder : LiteMessage.Builder<jf3, Builder>(DEFAULT)

    companion object {
        const val VERSION_FIELD_NUMBER = 1
        const val PARAMS_FIELD_NUMBER = 2
        const val N_FIELD_NUMBER = 3
        const val E_FIELD_NUMBER = 4
        private val DEFAULT = jf3().also { registerDefaultInstance(jf3::class.java, it) }

        @JvmStatic fun E(bytes: aw, registry: pu0): jf3 = parseFrom(DEFAULT, bytes, registry)
    }
}
