/*
 * Implements a JCE cipher provider on top of the SKB library. The constructor parses the algorithm
 * name and takes the default mode and padding from static maps, which engineSetMode and
 * engineSetPadding can override before init. Each engineInit captures an IV or SKB parameters,
 * then init stores the key, maps algorithm, mode, padding and key size to an SKB algorithm
 * constant, checks that the operation mode allows it, creates an SKB cipher for encrypt or
 * decrypt, and generates an IV when one is needed. engineDoFinal processes all input in one call
 * and adds or strips PKCS5 padding for AES itself, while engineWrap and engineUnwrap pass the
 * key's secure data to the SKB wrap functions. Because key, opmode, skbAlgorithm, cipher and iv
 * are all set during init, init must run before doFinal, wrap or unwrap.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Cipher;
import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;
import com.selrifen.skb.parameters.AesUnwrapParameters;
import com.selrifen.skb.parameters.AesWrapParameters;
import com.selrifen.skb.parameters.CipherParameters;
import com.selrifen.skb.parameters.WrappingParameters;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

/**
 * Mode and padding are read only when init runs, so changes made through engineSetMode or
 * engineSetPadding apply from the next engineInit onward.
 */
final class SkbCipherSpi extends CipherSpi {
    /**
     * Fixed at construction from the provider's algorithm name and never changed afterwards.
     */
    private final Algorithm algorithm;

    /**
     * Only these algorithms read an IV from init parameters or have one generated, and only in a
     * mode listed in MODES_WITH_IV.
     */
    private static final Set<Algorithm> BLOCK_CIPHERS = new HashSet<>(
            Arrays.asList(Algorithm.AES, Algorithm.DES, Algorithm.DESEDE));

    /**
     * ECB and NONE are not listed, so no IV is read or generated in those modes.
     */
    private static final Set<Mode> MODES_WITH_IV =
            new HashSet<>(Arrays.asList(Mode.CBC, Mode.CTR));

    /**
     * Starts from DEFAULT_MODE_MAP, which has an entry for every Algorithm value, so it is
     * non-null after construction.
     */
    private Mode mode;

    private Padding padding;

    /**
     * Both default maps are filled by the static block at the end of the class.
     */
    private static final Map<Algorithm, Mode> DEFAULT_MODE_MAP =
            new HashMap<>();

    private static final Map<Algorithm, Padding> DEFAULT_PADDING_MAP =
            new HashMap<>();

    /**
     * Set only by setSkbAlgorithm: 16 for AES and 8 for DES and DESEDE. For every other algorithm
     * it keeps its initial value of 0.
     */
    private int blockSize;

    /**
     * One of the javax.crypto.Cipher mode constants, stored by init before algorithm selection and
     * verification read it.
     */
    private int opmode;

    /**
     * Cleared at the start of each engineInit, then filled from the parameters or by setRandomIv.
     * It is passed to every processBuffer call and, for AES wrapping keys, to AesWrapParameters.
     */
    private byte[] iv;

    /**
     * Assigned only when init runs in ENCRYPT_MODE or DECRYPT_MODE. An init in a wrap mode leaves
     * the cipher from any earlier init in place.
     */
    private com.selrifen.skb.Cipher cipher;

    /**
     * Returned by engineGetParameters. The AlgorithmParameters overload of engineInit sets it, the
     * AlgorithmParameterSpec overload clears it, and the overload with no parameters leaves it
     * unchanged.
     */
    private AlgorithmParameters params;

    /**
     * Chosen by setSkbAlgorithm on every init. The same value drives createCipher, wrap and
     * createDataFromWrapped.
     */
    private com.selrifen.skb.Cipher.CipherAlgorithm skbAlgorithm = null;

    /**
     * Set only when an SkbEcParameterSpec is passed and never cleared, so its value carries over
     * to later inits that pass no such spec.
     */
    private CipherParameters skbParameters = null;

    /**
     * The key from the latest init. It acts as the cipher key, the wrapping key in engineWrap and
     * the unwrapping key in engineUnwrap.
     */
    private SkbSecureKey key;

    /**
     * Sizes are in bits, while SkbSecureKey.getSize() gives bytes, so setSkbAlgorithm multiplies
     * by 8 before checking.
     */
    private static final List<Integer> AES_KEY_SIZES = Arrays.asList(128, 192, 256);

    /**
     * Maps a mode to a key size in bits and then to an SKB constant. Only ECB, CBC and CTR have
     * entries, so AES in mode NONE finds no SKB constant.
     */
    private static final Map<Mode, Map<Integer, com.selrifen.skb.Cipher.CipherAlgorithm>> AES_SKB_ALGORITHM_MAP =
            new HashMap<>();

    /**
     * The name is matched case-insensitively: "aes" becomes AES. A name that matches no Algorithm
     * value makes valueOf throw IllegalArgumentException.
     */
    public SkbCipherSpi(final String algoname) {
        // Runs on every construction, before the name is parsed.
        IntegrityChecker.selfIntegrityChecking();

        algorithm = Algorithm.valueOf(algoname.toUpperCase(Locale.ENGLISH));
        mode = DEFAULT_MODE_MAP.get(algorithm);
        padding = DEFAULT_PADDING_MAP.get(algorithm);
    }

    /**
     * Builds a string such as "AES/ECB/PKCS5PADDING" from the enum names. It is used only in
     * exception messages.
     */
    private String getTransformation() {
        return String.format("%s/%s/%s", algorithm, mode, padding);
    }

    /**
     * Acts only when no IV was supplied and the mode needs one. It must run after setSkbAlgorithm,
     * which sets the blockSize used as the IV length.
     */
    private void setRandomIv() throws InvalidKeyException {
        if (null == iv && MODES_WITH_IV.contains(mode)) {
            // A decryptor cannot make up the IV used for encryption, so decryption without one
            // fails. A non-block algorithm in CBC or CTR mode is rejected the same way, whatever
            // the opmode.
            if (javax.crypto.Cipher.DECRYPT_MODE == opmode || !BLOCK_CIPHERS.contains(algorithm)) {
                throw new InvalidKeyException("No IV specified for decryption");
            } else {
                // generate iv
                try {
                    // The IV length equals the block size: 16 bytes for AES and 8 for DES or
                    // DESEDE.
                    iv = Engine.getRandomBytes(blockSize);
                } catch (Exception ex) {
                    throw new RuntimeException("Failed to get Random Bytes from SKB library", ex);
                }
            }
        }
    }

    /**
     * AES with PKCS5 padding goes through the array-returning overload, which pads or unpads, and
     * the result is then copied in. The caller's output array must have room for result.length
     * bytes from outputOffset, or arraycopy throws.
     */
    @Override
    public int engineDoFinal(final byte[] input, final int inputOffset,
            final int inputLen, final byte[] output, final int outputOffset)
            throws IllegalBlockSizeException, BadPaddingException {
        if (algorithm == Algorithm.AES
                && padding == Padding.PKCS5PADDING) {
            byte[] result = engineDoFinal(input, inputOffset, inputLen);
            System.arraycopy(result, 0, output, outputOffset, result.length);
            return result.length;
        }
        return processRaw(input, inputOffset, inputLen, output, outputOffset);
    }

    /**
     * Processes the whole input in a single SKB call using the current iv. Any library exception
     * is rethrown unchecked, and the return value is the byte count the library reports.
     */
    private int processRaw(final byte[] input, final int inputOffset,
            final int inputLen, final byte[] output, final int outputOffset) {
       try {
           return cipher.processBuffer(input, inputOffset, inputLen, iv, output, outputOffset);
       } catch (Exception ex) {
           throw new RuntimeException(ex);
       }
    }

    @Override
    public int engineGetBlockSize() {
        return blockSize;
    }

    /**
     * Returns the field's own array, so a caller who changes it changes the IV used by later
     * processBuffer calls.
     */
    @Override
    public byte[] engineGetIV() {
        return iv;
    }

    /**
     * Computes the output size from the algorithm, padding and opmode. For PKCS5 or ISO10126
     * padding with a 16-byte block, an input of 20 gives 20 + 16 - 4 = 32, and an input of 32
     * gives 48 because a full padding block is added.
     */
    @Override
    public int engineGetOutputSize(final int inputLength) {
        try {
            switch (algorithm) {

            case AES:
            case DES:
            case DESEDE:
            case AESWRAP: {
                // No padding keeps the length the same. On decryption the input length is an upper
                // bound, because padding is removed only after processing.
                if (padding == Padding.NOPADDING || opmode == javax.crypto.Cipher.DECRYPT_MODE) {
                    return inputLength;
                }
                if (padding == Padding.PKCS5PADDING || padding == Padding.ISO10126PADDING) {
                    return inputLength + blockSize - inputLength % blockSize;
                }
            }
            break;

            // Takes the key bits, rounds them up to whole bytes and adds one. A 2048-bit key gives
            // (2048 + 7) / 8 + 1 = 257.
            case RSA:
                return (engineGetKeySize(key) + 7) / 8 + 1;

            case ECCELGAMAL:
                return key.getSize();

            default: break;
            }
            // Reached for a block cipher whose padding is neither NOPADDING, PKCS5 nor ISO10126 in
            // encrypt mode, and for any algorithm without a case. The catch below rethrows it
            // wrapped in a RuntimeException.
            throw new IllegalStateException(
                    "Invalid call to engineGetOutputSize(). Please report the issue. Opmode: "
                            + opmode + ", transformation: " + getTransformation());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Checks in order: RSA public keys give the modulus bit length, EC public keys give the field
     * size, and SkbSecureKey gives getSize() in bytes times 8, so 32 bytes gives 256. An
     * SkbSecureKey whose size is 0 or less falls through to InvalidKeyException.
     */
    @Override
    public int engineGetKeySize(final Key key) throws InvalidKeyException {
        if (key instanceof RSAPublicKey) {
            return ((RSAPublicKey) key).getModulus().bitLength();
        }

        if (key instanceof ECPublicKey) {
            ECParameterSpec params = ((ECPublicKey) key).getParams();
            // An EC key that has no domain parameters has no field size to report.
            if (params == null) {
                throw new RuntimeException("No implicitly CA ECC parameters specified in SkbProvider");
            }
            return params.getCurve().getField().getFieldSize();
        }

        if (key instanceof SkbSecureKey) {
            int keySize = ((SkbSecureKey) key).getSize();
            if (keySize > 0) {
                return keySize * 8;
            }
        }
        throw new InvalidKeyException("Unsupported key class: " + key.getClass());
    }

    @Override
    public AlgorithmParameters engineGetParameters() {
        return params;
    }

    /**
     * Order matters here. The key must be stored before setSkbAlgorithm reads its size, opmode
     * before verification and cipher creation read it, and setSkbAlgorithm before setRandomIv
     * needs blockSize. Any failure in the three middle steps is rethrown as InvalidKeyException.
     */
    private void init(final int opmode, final Key key) throws
            InvalidKeyException {
        // Only the provider's own key type carries SKB secure data, so any other Key class is
        // rejected before any state changes.
        if (key instanceof SkbSecureKey) {
            this.key = (SkbSecureKey) key;
        } else {
            throw new InvalidKeyException("Unsupported key class: " + key.getClass());
        }

        this.opmode = opmode;

        try {
            setSkbAlgorithm();
            verifyAlgorithmAndOpmode();
            initCipher();
        } catch (Exception ex) {
            throw new InvalidKeyException(ex);
        }
        // Kept outside the try so its own InvalidKeyException propagates unwrapped, and runs only
        // after a cipher has been set up.
        setRandomIv();
    }

    /**
     * Checks the key type against the operation's direction and creates the SKB cipher with flags
     * 0. Wrap modes only check the key type, because engineWrap and engineUnwrap work on
     * SecureData directly.
     */
    private void initCipher() throws InvalidKeyException {
        SkbSecureKey cipherKey = null;
        com.selrifen.skb.Cipher.CipherDirection direction = null;
        switch (opmode) {
            case javax.crypto.Cipher.ENCRYPT_MODE:
                // A private key cannot encrypt, and below, a public key cannot decrypt. Wrapping
                // and unwrapping follow the same rule.
                if (key instanceof PrivateKey) {
                    throw new InvalidKeyException("Unsupported encryption key class: " + key.getClass());
                }
                cipherKey = key;
                direction = com.selrifen.skb.Cipher.CipherDirection.SKB_CIPHER_DIRECTION_ENCRYPT;
                break;
            case javax.crypto.Cipher.DECRYPT_MODE:
                if (key instanceof PublicKey) {
                    throw new InvalidKeyException("Unsupported decryption key class: " + key.getClass());
                }
                cipherKey = key;
                direction = com.selrifen.skb.Cipher.CipherDirection.SKB_CIPHER_DIRECTION_DECRYPT;
                break;
            case javax.crypto.Cipher.WRAP_MODE:
                if (key instanceof PrivateKey) {
                    throw new InvalidKeyException("Unsupported wrapping key class: " + key.getClass());
                }
                break;
            case javax.crypto.Cipher.UNWRAP_MODE:
                if (key instanceof PublicKey) {
                    throw new InvalidKeyException("Unsupported unwrapping key class: " + key.getClass());
                }
                break;
            default:
                break;
        }
        // cipherKey stays null for wrap, unwrap and unknown modes, so no new cipher is created for
        // them.
        if (cipherKey != null) {
            cipher = Engine.createCipher(
                    skbAlgorithm, direction, 0, skbParameters, cipherKey.getSecureData());
        }
    }

    /**
     * Matched case-insensitively, so "cbc" becomes CBC. Any parse failure, including a null
     * argument, becomes NoSuchAlgorithmException.
     */
    @Override
    public void engineSetMode(final String mode) throws NoSuchAlgorithmException {
        try {
            this.mode = Mode.valueOf(mode.toUpperCase(Locale.ENGLISH));
        } catch (Exception ex) {
            throw new NoSuchAlgorithmException("Unsupported cipher mode: " + mode);
        }
    }

    /**
     * Same matching as engineSetMode: "PKCS5Padding" becomes PKCS5PADDING.
     */
    @Override
    public void engineSetPadding(final String padding) throws NoSuchPaddingException {
        try {
            this.padding = Padding.valueOf(padding.toUpperCase(Locale.ENGLISH));
        } catch (Exception ex) {
            throw new NoSuchPaddingException("Unsupported cipher padding: " + padding);
        }
    }

    /**
     * Sets blockSize and picks the SKB constant for the current algorithm, mode, padding and key
     * size. Any combination without a match leaves skbAlgorithm null and ends in
     * NoSuchAlgorithmException.
     */
    private void setSkbAlgorithm() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        skbAlgorithm = null;

        switch (algorithm) {
            case AES: {
                blockSize = 16;
                // The mode must be ECB, CBC or CTR. The nested negations allow NOPADDING or PKCS5
                // for ECB and CTR, and CBC also allows ISO10126. Any other padding throws
                // NoSuchPaddingException.
                if (AES_SKB_ALGORITHM_MAP.containsKey(mode)) {
                    if (! (mode == Mode.ECB
                                && (padding == Padding.NOPADDING || padding == Padding.PKCS5PADDING))) {
                        if (! (mode == Mode.CBC
                                    && (padding == Padding.NOPADDING
                                        || padding == Padding.PKCS5PADDING
                                        || padding == Padding.ISO10126PADDING))) {
                            if (! (mode == Mode.CTR
                                        && (padding == Padding.NOPADDING
                                            || padding == Padding.PKCS5PADDING))) {
                                throw new NoSuchPaddingException(
                                        "Unsupported padding for AES transformation: "
                                                + getTransformation());
                            }
                        }
                    }
                    // A 24-byte key gives 192 bits and selects the AES-192 constant. A 20-byte key
                    // gives 160 bits and is rejected.
                    int actualLen = key.getSize() * 8;
                    if (!AES_KEY_SIZES.contains(actualLen)) {
                        throw new InvalidKeyException("Invalid AES key size: " + actualLen);
                    }
                    // The constant ignores padding. PKCS5 is added and removed in engineDoFinal,
                    // around a raw cipher call.
                    skbAlgorithm = AES_SKB_ALGORITHM_MAP.get(mode).get(actualLen);
                }
                break;
            }

            // DES and DESEDE are accepted only with NOPADDING, in ECB or CBC.
            case DES:
                blockSize = 8;
                if (mode == Mode.ECB && padding == Padding.NOPADDING) {
                    skbAlgorithm = com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_DES_ECB;
                } else if (mode == Mode.CBC && padding == Padding.NOPADDING) {
                    skbAlgorithm = com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_DES_CBC;
                }
                break;

            case DESEDE:
                blockSize = 8;
                if (mode == Mode.ECB && padding == Padding.NOPADDING) {
                    skbAlgorithm = com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_TRIPLE_DES_ECB;
                } else if (mode == Mode.CBC && padding == Padding.NOPADDING) {
                    skbAlgorithm = com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_TRIPLE_DES_CBC;
                }
                break;

            // RSA takes mode NONE or ECB, and the padding name picks PKCS#1 v1.5, raw RSA, or OAEP
            // with the named digest.
            case RSA: {
                if (mode == Mode.NONE || mode == Mode.ECB) {
                    if (padding == Padding.NOPADDING) {
                        skbAlgorithm = Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_RSA;
                    } else if (padding == Padding.PKCS1PADDING) {
                        skbAlgorithm = Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_RSA_1_5;
                    } else if (padding == Padding.OAEPWITHMD5ANDMGF1PADDING) {
                        skbAlgorithm = Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_RSA_OAEP_MD5;
                    } else if (padding == Padding.OAEPWITHSHA1ANDMGF1PADDING) {
                        skbAlgorithm = Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_RSA_OAEP;
                    } else if (padding == Padding.OAEPWITHSHA224ANDMGF1PADDING) {
                        skbAlgorithm = Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_RSA_OAEP_SHA224;
                    } else if (padding == Padding.OAEPWITHSHA256ANDMGF1PADDING) {
                        skbAlgorithm = Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_RSA_OAEP_SHA256;
                    } else if (padding == Padding.OAEPWITHSHA384ANDMGF1PADDING) {
                        skbAlgorithm = Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_RSA_OAEP_SHA384;
                    } else if (padding == Padding.OAEPWITHSHA512ANDMGF1PADDING) {
                        skbAlgorithm = Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_RSA_OAEP_SHA512;
                    }
                }
                break;
            }

            // ECC ElGamal and AES key wrap each accept only mode NONE with NOPADDING.
            case ECCELGAMAL:
                if (mode == Mode.NONE && padding == Padding.NOPADDING) {
                    skbAlgorithm = Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_ECC_ELGAMAL;
                }
                break;

            case AESWRAP:
                if (mode == Mode.NONE && padding == Padding.NOPADDING) {
                    skbAlgorithm = Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_NIST_AES;
                }
                break;

            default: break;
        }

        // One check covers every branch above that left skbAlgorithm unset.
        if (skbAlgorithm == null) {
            throw new NoSuchAlgorithmException(
                    "Unsupported cipher transformation: " + getTransformation());
        }
    }

    /**
     * Limits which algorithms each opmode accepts. Encryption allows DES, DESEDE and AES with
     * NOPADDING or PKCS5, and decryption also allows RSA, ECCELGAMAL and AESWRAP. Wrapping allows
     * AES, DESEDE and AESWRAP, and unwrapping also allows RSA and ECCELGAMAL. Any other opmode
     * throws IllegalStateException, which init turns into InvalidKeyException.
     */
    private void verifyAlgorithmAndOpmode() throws NoSuchAlgorithmException {
        boolean ok = false;
        switch (opmode) {
            case javax.crypto.Cipher.ENCRYPT_MODE:
                ok = algorithm == Algorithm.DES ||
                     algorithm == Algorithm.DESEDE ||
                     (algorithm == Algorithm.AES &&
                        (padding == Padding.NOPADDING || padding == Padding.PKCS5PADDING));
                if (!ok) {
                    throw new NoSuchAlgorithmException("Unsupported cipher transformation for ENCRYPT_MODE: " + getTransformation());
                }
                break;

           case javax.crypto.Cipher.DECRYPT_MODE:
                ok = algorithm == Algorithm.DES ||
                     algorithm == Algorithm.DESEDE ||
                     (algorithm == Algorithm.AES &&
                        (padding == Padding.NOPADDING || padding == Padding.PKCS5PADDING)) ||
                     algorithm == Algorithm.RSA ||
                     algorithm == Algorithm.ECCELGAMAL ||
                     algorithm == Algorithm.AESWRAP;
                if (!ok) {
                    throw new NoSuchAlgorithmException("Unsupported cipher transformation for DECRYPT_MODE: " + getTransformation());
                }
                break;

        case javax.crypto.Cipher.WRAP_MODE:
            ok = algorithm == Algorithm.AES ||
                 algorithm == Algorithm.DESEDE ||
                 algorithm == Algorithm.AESWRAP;
            if (!ok) {
                throw new NoSuchAlgorithmException("Unsupported cipher transformation for WRAP_MODE: " + getTransformation());
            }
           break;

        case javax.crypto.Cipher.UNWRAP_MODE:
            ok = algorithm == Algorithm.AES ||
                 algorithm == Algorithm.DESEDE ||
                 algorithm == Algorithm.RSA ||
                 algorithm == Algorithm.ECCELGAMAL ||
                 algorithm == Algorithm.AESWRAP;
            if (!ok) {
                throw new NoSuchAlgorithmException("Unsupported cipher transformation for UNWRAP_MODE: " + getTransformation());
            }
            break;

        default:
            throw new IllegalStateException(
                    "Invalid operation mode: " + opmode);
        }
    }

    /**
     * Stores params for engineGetParameters and extracts an IV from them only for a block cipher
     * in CBC or CTR mode. Other algorithms keep the object but do not read it.
     */
    @Override
    public void engineInit(final int opmode, final Key key,
            final AlgorithmParameters params, final SecureRandom secureRandom)
            throws InvalidAlgorithmParameterException, InvalidKeyException {
        iv = null;
        this.params = params;
        // This reads the current mode, so engineSetMode must be called before init for the IV to
        // be picked up.
        if (params != null && BLOCK_CIPHERS.contains(algorithm) && MODES_WITH_IV.contains(mode)) {
            try {
                iv = params.getParameterSpec(IvParameterSpec.class).getIV();
            } catch (InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException("Failed to find IV parameters");
            }
        }
        init(opmode, key);
    }

    /**
     * With no parameters the IV is cleared, so encryption in CBC or CTR gets a fresh random IV and
     * decryption in those modes fails in setRandomIv.
     */
    @Override
    public void engineInit(final int opmode, final Key key,
            final SecureRandom secureRandom) throws InvalidKeyException {
        iv = null;
        init(opmode, key);
    }

    /**
     * An SkbEcParameterSpec supplies SKB parameters used by createCipher and by ECC ElGamal
     * unwrap. A block cipher in CBC or CTR mode requires an IvParameterSpec, and any other spec
     * for those algorithms is ignored.
     */
    @Override
    public void engineInit(final int opmode, final Key key,
            final AlgorithmParameterSpec params, final SecureRandom secureRandom)
            throws InvalidAlgorithmParameterException, InvalidKeyException {
        iv = null;
        this.params = null;
        if (params instanceof SkbEcParameterSpec) {
            skbParameters = ((SkbEcParameterSpec) params).getEccParameters();
        }
        if (params != null && BLOCK_CIPHERS.contains(algorithm)
                    && MODES_WITH_IV.contains(mode)) {
            if (params instanceof IvParameterSpec) {
                iv = ((IvParameterSpec) params).getIV();
            } else {
                throw new InvalidAlgorithmParameterException(
                        "Failed to find IV parameters");
            }
        }
        init(opmode, key);
    }

    /**
     * AES with PKCS5 padding is handled here around processRaw. Every other transformation
     * allocates the size from engineGetOutputSize and trims it to the byte count actually written.
     */
    @Override
    public byte[] engineDoFinal(final byte[] input, final int inputOffset,
            final int inputLen) throws BadPaddingException,
            IllegalBlockSizeException {
        if (algorithm == Algorithm.AES
                && padding == Padding.PKCS5PADDING) {
            // PKCS5 padding is added and removed here, around the SKB cipher call
            switch (opmode) {
                // Pads to the next block boundary with bytes equal to the pad length. With 5 input
                // bytes and a 16-byte block, outLen is 16 and 11 bytes of value 11 are appended,
                // while 16 input bytes get a full block of 16s.
                case javax.crypto.Cipher.ENCRYPT_MODE: {
                    int outLen = engineGetOutputSize(inputLen);
                    byte[] paddedInput = new byte[outLen];
                    byte[] output = new byte[outLen];
                    System.arraycopy(input, inputOffset, paddedInput, 0, inputLen);
                    Arrays.fill(
                            paddedInput, inputLen, outLen, (byte) (blockSize - inputLen % blockSize));
                    processRaw(paddedInput, 0, paddedInput.length, output, 0);
                    return output;
                }
                case javax.crypto.Cipher.DECRYPT_MODE: {
                    // Padded ciphertext is always a non-zero whole number of blocks.
                    if (inputLen == 0 || inputLen % blockSize != 0) {
                        throw new IllegalBlockSizeException("last block incomplete in decryption");
                    }
                    byte[] paddedOutput = new byte[inputLen];
                    processRaw(input, inputOffset, inputLen, paddedOutput, 0);
                    // get padding
                    byte pad = paddedOutput[inputLen - 1];
                    // The byte is signed, so values above 127 read as negative and are rejected
                    // along with 0.
                    if (pad <= 0 || pad > blockSize) {
                        throw new BadPaddingException("pad block corrupted");
                    }
                    // validate padding
                    int plen = inputLen - pad;
                    for (int i = plen; i < paddedOutput.length; i++) {
                        if (paddedOutput[i] != pad) {
                            throw new BadPaddingException("pad block corrupted");
                        }
                    }
                    byte[] output = new byte[inputLen - pad];
                    System.arraycopy(paddedOutput, 0, output, 0, output.length);
                    return output;
                }
                default:
                    // Wrap and unwrap modes have no doFinal path for this transformation.
                    throw new IllegalStateException(
                            "Invalid opmode for AES with PKCS5Padding. Please report the issue. Opmode: "
                            + opmode
                    );
            }
        } else {
            // The output-buffer overload goes straight to processRaw here, because the AES/PKCS5
            // case was handled above. A shorter result, such as from RSA decryption, is copied
            // into an array of the exact length.
            int outLen = engineGetOutputSize(inputLen);
            byte[] output = new byte[outLen];
            int actualOutLen = engineDoFinal(input, inputOffset, inputLen, output, 0);
            if (actualOutLen < outLen) {
                byte[] result = new byte[actualOutLen];
                System.arraycopy(output, 0, result, 0, actualOutLen);
                return result;
            }
            return output;
        }
    }

    /**
     * All data must go through a single doFinal call, because processRaw handles only a whole
     * message.
     */
    @Override
    public int engineUpdate(final byte[] input, final int inputOffset, final int inputLen,
            final byte[] output, final int outputOffset) {
        throw new java.lang.UnsupportedOperationException("Multi-part encryption/decryption not supported");
    }

    @Override
    public byte[] engineUpdate(final byte[] input, final int inputOffset, final int inputLen) {
        throw new java.lang.UnsupportedOperationException("Multi-part encryption/decryption not supported");
    }

    /**
     * Turns wrapped bytes into a provider key. This.key from init's SecureData is the unwrapping
     * key, and skbAlgorithm selects the unwrap algorithm.
     */
    @Override
    public Key engineUnwrap(byte[] wrappedKey, String wrappedKeyAlgorithm,
            int wrappedKeyType) throws InvalidKeyException, NoSuchAlgorithmException {
        KeyUtil.KeyAlgorithmKind algoType;
        try {
            // Unlike mode and padding, the name is not upper-cased, so it must match an enum name
            // exactly. A null name also ends here.
            algoType = KeyUtil.KeyAlgorithmKind.valueOf(wrappedKeyAlgorithm);
        } catch (Exception ex) {
            throw new NoSuchAlgorithmException("Unsupported wrapped key algorithm: " + wrappedKeyAlgorithm);
        }

        SecureData.DataType type;
        SecureData.DataFormat format;

        WrappingParameters wrappingParams = null;

        // Secret key kinds need SECRET_KEY and raw bytes, EC kinds need PRIVATE_KEY in ECC private
        // format, and RSA needs PRIVATE_KEY in PKCS#8. Any other kind is rejected.
        switch (algoType) {
            case AES:       /* fall through */
            case AES128:    /* fall through */
            case AES192:    /* fall through */
            case AES256:    /* fall through */
            case DES:
                verifyCipherType(wrappedKeyType, javax.crypto.Cipher.SECRET_KEY);
                type = SecureData.DataType.SKB_DATA_TYPE_BYTES;
                format = SecureData.DataFormat.SKB_DATA_FORMAT_RAW;
                break;

            case EC:        /* fall through */
            case ECDSA:     /* fall through */
            case ECDH:
                verifyCipherType(wrappedKeyType, javax.crypto.Cipher.PRIVATE_KEY);
                type = SecureData.DataType.SKB_DATA_TYPE_ECC_PRIVATE_KEY;
                format = SecureData.DataFormat.SKB_DATA_FORMAT_ECC_PRIVATE;
                break;

            case RSA:
                verifyCipherType(wrappedKeyType, javax.crypto.Cipher.PRIVATE_KEY);
                type = SecureData.DataType.SKB_DATA_TYPE_RSA_PRIVATE_KEY;
                format = SecureData.DataFormat.SKB_DATA_FORMAT_PKCS8;
                break;

            default:
                throw new NoSuchAlgorithmException("Unsupported wrapped key algorithm: " + wrappedKeyAlgorithm);
        }

        // Unwrap parameters are built only for non-RSA wrapped keys. AES in ECB or CBC maps
        // ISO10126 to the XML-encryption padding type and NOPADDING to none, and any other padding
        // leaves them null. ECC ElGamal reuses the parameters from the last SkbEcParameterSpec, or
        // null if none was given.
        if (algoType != KeyUtil.KeyAlgorithmKind.RSA) {
            if (algorithm == Algorithm.AES && (mode == Mode.ECB || mode == Mode.CBC)) {
                if (padding == Padding.ISO10126PADDING) {
                    wrappingParams = new AesUnwrapParameters(Cipher.EcbCbcPadding.SKB_CBC_PADDING_TYPE_XMLENC);
                } else if (padding == Padding.NOPADDING) {
                    wrappingParams = new AesUnwrapParameters(Cipher.EcbCbcPadding.SKB_CBC_PADDING_TYPE_NONE);
                }
            } else if (algorithm == Algorithm.ECCELGAMAL) {
                wrappingParams = (WrappingParameters) skbParameters;
            }
        }

        SecureData secureData;
        try {
            secureData = Engine.createDataFromWrapped(
                    wrappedKey, type, format, skbAlgorithm, wrappingParams,
                    key.getSecureData());

            // Unwrapped data is post-processed by KeyUtil for every NOPADDING transformation
            // except AESWRAP.
            if (algorithm != Algorithm.AESWRAP && padding == Padding.NOPADDING) {
                secureData = KeyUtil.adjustSecureData(algoType, secureData);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        Key result;
        // RSA and EC kinds become private keys, and every other kind becomes a secret key.
        if (algoType == KeyUtil.KeyAlgorithmKind.RSA || KeyUtil.isEC(algoType)) {
            result = new SkbPrivateKey(KeyUtil.getAlgoTypeStr(algoType), secureData);
        } else {
            result = new SkbSecretKey(KeyUtil.getAlgoTypeStr(algoType), secureData);
        }
        return result;
    }

    /**
     * The key argument is the key being wrapped, and this.key from init is the wrapping key. The
     * wrapping key's algorithm name is parsed with Algorithm.valueOf, so an unknown name throws
     * IllegalArgumentException.
     */
    @Override
    public byte[] engineWrap(Key key) throws InvalidKeyException {
        SkbSecureKey wrappingKey = this.key;
        if (!(key instanceof SkbSecureKey)) {
            throw new InvalidKeyException(
                    "Unsupported wrapping key class: " + key.getClass());
        }

        SkbSecureKey wrappedKey = (SkbSecureKey) key;
        Algorithm wrappingKeyAlgorithm =
                Algorithm.valueOf(wrappingKey.getAlgorithm().toUpperCase(Locale.ENGLISH));

        // Only AES and DESEDE wrapping keys are supported
        if (Algorithm.AES != wrappingKeyAlgorithm
                && Algorithm.DESEDE != wrappingKeyAlgorithm) {
            throw new InvalidKeyException(
                    "Unsupported wrapping key algorithm: " + wrappingKey.getAlgorithm());
        }

        // The IV is passed on only for an AES wrapping key
        AesWrapParameters parameter = null;
        // iv is non-null only when init ran in CBC or CTR mode, so for an AES wrapping key in ECB
        // no parameters are passed.
        if (this.iv != null && Algorithm.DESEDE != wrappingKeyAlgorithm) {
            parameter = new AesWrapParameters(this.iv);
        }

        try {
            // The wrapped key's SecureData wraps itself under the wrapping key's SecureData, using
            // the SKB algorithm chosen at init.
            return wrappedKey.getSecureData().wrap(
                    skbAlgorithm, parameter, wrappingKey.getSecureData());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Compares the caller's key type with the one the wrapped algorithm requires. The message
     * reports the required type.
     */
    private void verifyCipherType(int cipherMode, int requiredMode) throws InvalidKeyException {
        if (cipherMode != requiredMode) {
            throw new InvalidKeyException("Invalid unwrap key type: " + requiredMode);
        }
    }

    /**
     * Names from the constructor and from the wrapping key's algorithm are upper-cased and matched
     * against these constants.
     */
    public enum Algorithm {
        AES, DES, DESEDE, RSA, ECCELGAMAL, AESWRAP
    }

    public enum Mode {
        NONE, CBC, CTR, ECB
    }

    /**
     * Padding names are matched after upper-casing, so each constant is the upper-case form of the
     * JCE padding name.
     */
    public enum Padding {
        NOPADDING,
        ISO10126PADDING,
        PKCS1PADDING,
        PKCS5PADDING,
        OAEPWITHMD5ANDMGF1PADDING,
        OAEPWITHSHA1ANDMGF1PADDING,
        OAEPWITHSHA224ANDMGF1PADDING,
        OAEPWITHSHA256ANDMGF1PADDING,
        OAEPWITHSHA384ANDMGF1PADDING,
        OAEPWITHSHA512ANDMGF1PADDING,
    }

    static {
        // Defaults: AES uses ECB with PKCS5 padding, DES and DESEDE use ECB with no padding, RSA
        // uses NONE with PKCS1, and ECCELGAMAL and AESWRAP use NONE with no padding.
        DEFAULT_MODE_MAP.put(Algorithm.AES, Mode.ECB);
        DEFAULT_MODE_MAP.put(Algorithm.DES, Mode.ECB);
        DEFAULT_MODE_MAP.put(Algorithm.DESEDE, Mode.ECB);
        DEFAULT_MODE_MAP.put(Algorithm.ECCELGAMAL, Mode.NONE);
        DEFAULT_MODE_MAP.put(Algorithm.RSA, Mode.NONE);
        DEFAULT_MODE_MAP.put(Algorithm.AESWRAP, Mode.NONE);

        DEFAULT_PADDING_MAP.put(Algorithm.AES, Padding.PKCS5PADDING);
        DEFAULT_PADDING_MAP.put(Algorithm.DES, Padding.NOPADDING);
        DEFAULT_PADDING_MAP.put(Algorithm.DESEDE, Padding.NOPADDING);
        DEFAULT_PADDING_MAP.put(Algorithm.ECCELGAMAL, Padding.NOPADDING);
        DEFAULT_PADDING_MAP.put(Algorithm.RSA, Padding.PKCS1PADDING);
        DEFAULT_PADDING_MAP.put(Algorithm.AESWRAP, Padding.NOPADDING);

        Map<Integer, com.selrifen.skb.Cipher.CipherAlgorithm> algorithmMap;

        // Each AES mode gets its own map from key bits to SKB constant, and the variable is
        // reassigned rather than cleared, so the map already stored for a mode stays intact.
        algorithmMap = new HashMap<>();
        algorithmMap.put(128, com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_128_ECB);
        algorithmMap.put(192, com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_192_ECB);
        algorithmMap.put(256, com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_256_ECB);
        AES_SKB_ALGORITHM_MAP.put(Mode.ECB, algorithmMap);

        algorithmMap = new HashMap<>();
        algorithmMap.put(128, com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_128_CBC);
        algorithmMap.put(192, com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_192_CBC);
        algorithmMap.put(256, com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_256_CBC);
        AES_SKB_ALGORITHM_MAP.put(Mode.CBC, algorithmMap);

        algorithmMap = new HashMap<>();
        algorithmMap.put(128, com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_128_CTR);
        algorithmMap.put(192, com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_192_CTR);
        algorithmMap.put(256, com.selrifen.skb.Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_256_CTR);
        AES_SKB_ALGORITHM_MAP.put(Mode.CTR, algorithmMap);
    }
}
