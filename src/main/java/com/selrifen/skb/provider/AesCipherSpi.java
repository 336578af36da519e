/*
 * Adapts an SKB AES cipher to the javax.crypto CipherSpi contract and processes all data in one
 * final call. The mode and padding chosen before init, together with the key length, pick an SKB
 * algorithm constant from a static table. Init stores the key and direction, creates the SKB
 * cipher, and then supplies or generates the IV that every processing call passes to the library.
 * PKCS5 padding is added and checked here in Java, around raw SKB block processing, while the
 * no-padding path hands data straight to the library. Any engineUpdate call throws, so
 * engineDoFinal is the only way to process data.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Cipher;
import com.selrifen.skb.Engine;
import com.selrifen.skb.parameters.CipherParameters;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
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

final class AesCipherSpi extends CipherSpi {

    public enum Padding {
        NOPADDING, ISO10126PADDING, PKCS5PADDING
    }

    public enum AlgorithmName {
        AES
    }

    public enum BlockMode {
        NONE, CBC, CTR, ECB
    }

    /**
     * Always 16 bytes, the AES block size; it drives padding, output sizing and the length of
     * generated IVs.
     */
    private final int blockSize;

    /**
     * Set at each init from the caller's parameters or generated for CBC/CTR encryption. It is
     * passed to every processBuffer call and returned by engineGetIV.
     */
    private byte[] iv;

    /**
     * Only SkbSecretKey instances are accepted; its size in bytes times 8 selects the AES variant.
     */
    private SkbSecretKey key;

    /*
     * The SKB cipher created on init and used by engineDoFinal().
     */
    private Cipher cipher;

    /**
     * Holds javax.crypto.Cipher.ENCRYPT_MODE or DECRYPT_MODE once initCipher has accepted it, and
     * steers padding, output size and IV handling.
     */
    private int opmode;

    /**
     * Set only by the AlgorithmParameters form of engineInit and cleared by the
     * AlgorithmParameterSpec form.
     */
    private AlgorithmParameters params;

    /**
     * Passed to Engine.createCipher and always null here.
     */
    private final CipherParameters skbParameters;
    private BlockMode mode;
    private Padding padding;
    private Cipher.CipherAlgorithm skbAlgorithm;

    /**
     * CBC and CTR need an IV, so engineInit reads one from the caller's parameters only in these
     * modes and setRandomIv fills one in only in these modes.
     */
    private static final Set<BlockMode> MODES_WITH_IV =
            new HashSet<BlockMode>(Arrays.asList(BlockMode.CBC, BlockMode.CTR));

    /**
     * Lengths in bits, compared with getSize() * 8, so a 24-byte key gives 192 and is accepted.
     */
    private static final List<Integer> AES_KEY_SIZES = Arrays.asList(128, 192, 256);
    
    /**
     * Maps block mode, then key bits, to the SKB algorithm. It holds only ECB, CBC and CTR, each
     * with 128, 192 and 256.
     */
    private static final Map<BlockMode, Map<Integer, Cipher.CipherAlgorithm>> 
    	AES_SKB_ALGORITHM_MAP = new HashMap<BlockMode, Map<Integer, Cipher.CipherAlgorithm>>();
    
    static {
    	Map<Integer, Cipher.CipherAlgorithm> ecbModes = new HashMap<Integer, Cipher.CipherAlgorithm>();
    	ecbModes.put(128, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_128_ECB);
    	ecbModes.put(192, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_192_ECB);
    	ecbModes.put(256, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_256_ECB);
    	
    	Map<Integer, Cipher.CipherAlgorithm> cbcModes = new HashMap<Integer, Cipher.CipherAlgorithm>();
    	cbcModes.put(128, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_128_CBC);
    	cbcModes.put(192, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_192_CBC);
    	cbcModes.put(256, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_256_CBC);
    	
    	Map<Integer, Cipher.CipherAlgorithm> ctrModes = new HashMap<Integer, Cipher.CipherAlgorithm>();
    	ctrModes.put(128, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_128_CTR);
    	ctrModes.put(192, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_192_CTR);
    	ctrModes.put(256, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_256_CTR);
    	
    	AES_SKB_ALGORITHM_MAP.put(BlockMode.ECB, ecbModes);
    	AES_SKB_ALGORITHM_MAP.put(BlockMode.CBC, cbcModes);
    	AES_SKB_ALGORITHM_MAP.put(BlockMode.CTR, ctrModes);
    }

    public AesCipherSpi() {
        // The integrity check runs before any state is set up. The defaults ECB and PKCS5PADDING
        // stay in force unless engineSetMode or engineSetPadding runs before init.
        IntegrityChecker.selfIntegrityChecking();
        this.skbAlgorithm = null;
        skbParameters = null;
        mode = BlockMode.ECB;
        padding = Padding.PKCS5PADDING;
        blockSize = 16;
    }

    /**
     * Builds strings such as "AES/CBC/PKCS5PADDING", used only in error messages.
     */
    private String getTransformation() {
        return String.format("%s/%s/%s", AlgorithmName.AES, mode, padding);
    }

    private void setRandomIv() throws InvalidKeyException {
        // Does nothing when the caller gave an IV or the mode needs none. Decryption cannot invent
        // an IV, so it fails there, while encryption draws blockSize bytes from the SKB library.
        if (iv == null && MODES_WITH_IV.contains(mode)) {
            if (opmode == javax.crypto.Cipher.DECRYPT_MODE) {
                throw new InvalidKeyException("No IV specified for decryption");
            }
            try {
                iv = Engine.getRandomBytes(blockSize);
            } catch (Exception e) {
                throw new RuntimeException("Failed to get Random Bytes from SKB library", e);
            }
        }
    }

    // =================== Miscellaneous Method ============================
    private void init(int opmode, Key key) throws InvalidKeyException {
        if (!(key instanceof SkbSecretKey)) {
            throw new InvalidKeyException("Unsupported key class: " + key.getClass());
        }
        // Key and opmode must be stored first, because setSkbAlgorithm reads the key size and
        // initCipher reads the opmode.
        this.key = (SkbSecretKey) key;
        this.opmode = opmode;
        try {
            // Any failure from algorithm selection or cipher creation, including an unsupported
            // padding or opmode, reaches the caller as InvalidKeyException.
            setSkbAlgorithm();
            initCipher();
        } catch (Exception e) {
            throw new InvalidKeyException(e);
        }
        // The IV is chosen after the cipher exists because createCipher never takes it; it is
        // given to each processBuffer call instead.
        setRandomIv();
    }

    private void initCipher() throws NoSuchAlgorithmException {
        // Wrap and unwrap modes are rejected here.
        if (opmode != javax.crypto.Cipher.ENCRYPT_MODE && opmode != javax.crypto.Cipher.DECRYPT_MODE) {
            throw new IllegalStateException("Invalid operation mode: " + opmode);
        }
        // For every mode in the table, only NOPADDING and PKCS5PADDING pass this check.
        if (    (mode == BlockMode.ECB && padding != Padding.NOPADDING && padding != Padding.PKCS5PADDING) ||
                (mode == BlockMode.CBC && padding != Padding.NOPADDING && padding != Padding.PKCS5PADDING) ||
                (mode == BlockMode.CTR && padding != Padding.NOPADDING && padding != Padding.PKCS5PADDING)) {
            throw new NoSuchAlgorithmException("Unsupported cipher transformation: " + getTransformation());
        }
        // Encrypt is the default; only DECRYPT_MODE switches it.
        Cipher.CipherDirection direction = Cipher.CipherDirection.SKB_CIPHER_DIRECTION_ENCRYPT;
        if (opmode == javax.crypto.Cipher.DECRYPT_MODE) {
            direction = Cipher.CipherDirection.SKB_CIPHER_DIRECTION_DECRYPT;
        }
        
        // The SKB cipher gets the algorithm chosen by setSkbAlgorithm and the key's secure data.
        cipher = Engine.createCipher(skbAlgorithm, direction, 1, skbParameters, key.getSecureData());
    }

    private void setSkbAlgorithm() throws InvalidKeyException, NoSuchPaddingException {
        if (padding != Padding.NOPADDING && padding != Padding.PKCS5PADDING) {
            throw new NoSuchPaddingException("Unsupported padding for AES transformation: " + getTransformation());
        }

        // Key size is stored in bytes: 16, 24 or 32 bytes give 128, 192 or 256 bits.
        int keySize = key.getSize() * 8;
        if (!AES_KEY_SIZES.contains(keySize)) {
            throw new InvalidKeyException("Invalid AES key size: " + keySize);
        }
        
        // The mode picks the inner map and the bit length picks the constant, e.g. CBC with 256
        // gives SKB_CIPHER_ALGORITHM_AES_256_CBC.
        skbAlgorithm = AES_SKB_ALGORITHM_MAP.get(mode).get(keySize);
    }

    // ======================= SPI methods =============================

    @Override public int engineDoFinal(byte[] input, int inputOffset, int inputLen,
                                       byte[] output, int outputOffset)
            throws IllegalBlockSizeException, BadPaddingException {
        // PKCS5 goes through the array-returning overload, which pads or unpads, and the result is
        // copied into the caller's buffer at outputOffset.
        if (padding == Padding.PKCS5PADDING) {
            byte[] result = engineDoFinal(input, inputOffset, inputLen);
            System.arraycopy(result, 0, output, outputOffset, result.length);
            return result.length;
        }
        // Without padding the data goes straight to the library, and the returned byte count comes
        // from processBuffer.
        return processRaw(input, inputOffset, inputLen, output, outputOffset);
    }

    private int processRaw(byte[] input, int inputOffset, int inputLen,
                           byte[] output, int outputOffset) {
        try {
            // Every call passes the same iv field, and any library exception is rethrown
            // unchecked.
            return cipher.processBuffer(input, inputOffset, inputLen, iv, output, outputOffset);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override public int engineGetBlockSize() {
        return blockSize;
    }

    @Override public byte[] engineGetIV() {
        // Returns the field itself, which is null until init sets it and stays null for ECB.
        return iv;
    }

    @Override public int engineGetKeySize(Key key) throws InvalidKeyException {
        if (!(key instanceof SkbSecretKey)) {
            throw new InvalidKeyException("Unsupported key class: " + key.getClass());
        }
        // Returns bits, e.g. 32 bytes gives 256.
        return ((SkbSecretKey) key).getSize() * 8;
    }

    @Override public int engineGetOutputSize(int inputLen) {
        // Only PKCS5 encryption grows the output. Decryption and no padding report inputLen, which
        // is the upper bound before padding is stripped.
        if (padding == Padding.PKCS5PADDING && opmode == javax.crypto.Cipher.ENCRYPT_MODE) {
            // Required buffer size in case of padding: inputLen + (blockSize - inputLen % blockSize)
            // For whole blocks, (blockSize - inputLen % blockSize) is equal to blockSize
            int paddingOverhead = blockSize - inputLen % blockSize;
            // For inputLen 20 this is 20 + (16 - 4) = 32; for inputLen 32 it is 32 + 16 = 48, a
            // full extra block.
            return inputLen + paddingOverhead;
        } else {
            return inputLen;
        }
    }

    @Override public AlgorithmParameters engineGetParameters() {
        return params;
    }

    @Override public void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
            throws InvalidAlgorithmParameterException, InvalidKeyException {
        // Reset IV to not use the one specified in the previous operation
        iv = null;
        // Set IV provided by the user
        this.params = params;
        // For ECB any IV in params is ignored, though params is still kept for
        // engineGetParameters.
        if (params != null && MODES_WITH_IV.contains(mode)) {
            try {
                iv = params.getParameterSpec(IvParameterSpec.class).getIV();
            } catch (InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException("Failed to find IV parameters");
            }
        }
        // The SecureRandom argument is not used in any init path; generated IVs come from
        // Engine.getRandomBytes.
        init(opmode, key);
    }

    @Override public void engineInit(int opmode, Key key, SecureRandom random)
            throws InvalidKeyException {
        iv = null;
        init(opmode, key);
    }

    @Override public void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException, InvalidKeyException {
        // Reset IV to not use the one specified in the previous operation
        iv = null;
        // This form records no AlgorithmParameters, so engineGetParameters returns null
        // afterwards.
        this.params = null;
        // Set IV parameter if provided
        if (params != null && MODES_WITH_IV.contains(mode)) {
            if (params instanceof IvParameterSpec) {
                // In CBC or CTR only an IvParameterSpec is accepted; other spec types are rejected
                // there but ignored in ECB.
                iv = ((IvParameterSpec) params).getIV();
            } else {
                throw new InvalidAlgorithmParameterException("Failed to find IV parameters");
            }
        }
        init(opmode, key);
    }

    @Override public void engineSetMode(String mode) throws NoSuchAlgorithmException {
        try {
            // Matching ignores case and uses the English locale, so "cbc" selects CBC; a null or
            // unknown name becomes NoSuchAlgorithmException.
            this.mode = BlockMode.valueOf(mode.toUpperCase(Locale.ENGLISH));
        } catch (Exception e) {
            throw new NoSuchAlgorithmException("Unsupported cipher mode: " + mode);
        }
    }

    @Override public void engineSetPadding(String padding) throws NoSuchPaddingException {
        try {
            // Matching ignores case in the same way, so "PKCS5Padding" maps to PKCS5PADDING.
            this.padding = Padding.valueOf(padding.toUpperCase(Locale.ENGLISH));
        } catch (Exception e) {
            throw new NoSuchPaddingException("Unsupported cipher padding: " + padding);
        }
    }

    @Override public byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) throws BadPaddingException, IllegalBlockSizeException {
        if (padding == Padding.PKCS5PADDING) {
            /*
             * PKCS5Padding handling.
             * In case of encryption, we need to extend the output size of the buffer
             * as required by padding.
             * In case of decryption, if all goes well, output array needs to be trimmed
             * in order not to return additional space of padding blocks.
             */
            switch (opmode) {
                case javax.crypto.Cipher.ENCRYPT_MODE: {
                    // Gives the total padded length in bytes. For 20 input bytes this is 32, so
                    // padValue is 12 and bytes 20 to 31 are set to 12.
                    int padBlocks = engineGetOutputSize(inputLen);
                    byte[] paddedInput = new byte[padBlocks];
                    byte[] cipherOutput = new byte[padBlocks];
                    System.arraycopy(input, inputOffset, paddedInput, 0, inputLen);
                    int padValue = blockSize - (inputLen % blockSize);
                    Arrays.fill(paddedInput, inputLen, padBlocks, (byte) padValue);
                    // The padded buffer is always a whole number of blocks, so the library gets
                    // only full blocks.
                    processRaw(paddedInput, 0, padBlocks, cipherOutput, 0);
                    return cipherOutput;
                } case javax.crypto.Cipher.DECRYPT_MODE: {
                    // Padded ciphertext is always a non-empty multiple of 16, so 0 or 20 bytes are
                    // rejected before any decryption.
                    if (inputLen == 0 || inputLen % blockSize != 0) {
                        throw new IllegalBlockSizeException("last block incomplete in decryption");
                    }

                    byte[] decrypted = new byte[inputLen];
                    processRaw(input, inputOffset, inputLen, decrypted, 0);

                    // The last plaintext byte holds the pad length.
                    byte padValue = decrypted[inputLen - 1];

                    // Only 1 to 16 passes. The byte is signed, so 0x80 to 0xFF read as negative
                    // and are rejected.
                    if (padValue <= 0 || padValue > blockSize) {
                        throw new BadPaddingException("pad block corrupted");
                    }
                    boolean badPadding = false;

                    // Every one of the last padValue bytes must equal padValue, e.g. a final byte
                    // of 4 requires the last four bytes to be 4.
                    for (int i = inputLen - padValue; i < inputLen; i++) {
                        if (decrypted[i] != padValue) {
                            badPadding = true;
                        }
                    }

                    if (badPadding) {
                        throw new BadPaddingException("pad block corrupted");
                    }

                    // Holds the unpadded length: a 32-byte block ending in four 4s yields 28
                    // bytes.
                    int padBlocks = inputLen - padValue;
                    return Arrays.copyOf(decrypted, padBlocks);

                } default: {
                    throw new IllegalStateException("Invalid opmode for AES with PKCS5Padding. Please report the issue. Opmode: " + opmode);
                }
            }
        } else {
            // Without padding this equals inputLen.
            int outputLen = engineGetOutputSize(inputLen);
            byte[] output = new byte[outputLen];
            // Goes through the five-argument overload, which sends this unpadded case to
            // processRaw.
            int paddedOutputLen = engineDoFinal(input, inputOffset, inputLen, output, 0);
            if (paddedOutputLen < outputLen) {
                /*
                * Trim the output array if fewer bytes were produced
                */
                byte[] trimmedOutput = new byte[paddedOutputLen];
                System.arraycopy(output, 0, trimmedOutput, 0, paddedOutputLen);
                output = trimmedOutput;
            }
            return output;
        }
    }
    @Override public int engineUpdate(byte[] input, int inputOffset, int inputLen,
                                      byte[] output, int outputOffset) {
        // Both update forms reject input, so callers must pass all data to a single doFinal.
        throw new UnsupportedOperationException("Multi-part encryption/decryption not supported");
    }
    @Override public byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
        throw new UnsupportedOperationException("Multi-part encryption/decryption not supported");
    }

}
