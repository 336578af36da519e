/*
 * Creates symmetric keys (AES, DES, DESede and HMAC keys) as engine-held random bytes of a set
 * length, wrapped in SkbSecretKey. The constructor picks a default length from the algorithm, and
 * engineInit(int, SecureRandom) can change it, with DES and DESede sizes rounded up to whole
 * 8-byte blocks. Each engineGenerateKey call then asks the engine for that many bytes. The other
 * two init forms throw UnsupportedOperationException.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;
import com.selrifen.skb.parameters.RawBytesParameters;

import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

final class SkbKeyGenerator extends KeyGeneratorSpi {

    public enum KeyGenAlgorithm {
        AES,
        DES,
        DESede,
        HMACSHA1,
        HMACSHA224,
        HMACSHA256,
        HMACSHA384,
        HMACSHA512,
        HMACMD5,
    }

    /**
     * Default sizes in bits, turned into a byte count in the constructor by rounding up to whole
     * bytes.
     */
    private static final Map<KeyGenAlgorithm, Integer> DEFAULT_KEY_SIZES;

    static {
        DEFAULT_KEY_SIZES = new HashMap<>();

        DEFAULT_KEY_SIZES.put(KeyGenAlgorithm.AES, 128);
        DEFAULT_KEY_SIZES.put(KeyGenAlgorithm.DES, 64);
        DEFAULT_KEY_SIZES.put(KeyGenAlgorithm.DESede, 192);

        DEFAULT_KEY_SIZES.put(KeyGenAlgorithm.HMACSHA1, 160);
        DEFAULT_KEY_SIZES.put(KeyGenAlgorithm.HMACSHA224, 224);
        DEFAULT_KEY_SIZES.put(KeyGenAlgorithm.HMACSHA256, 256);
        DEFAULT_KEY_SIZES.put(KeyGenAlgorithm.HMACSHA384, 384);
        DEFAULT_KEY_SIZES.put(KeyGenAlgorithm.HMACSHA512, 512);
        DEFAULT_KEY_SIZES.put(KeyGenAlgorithm.HMACMD5, 128);
    }

    private final KeyGenAlgorithm algorithm;
    private final RawBytesParameters generateParameters;

    public SkbKeyGenerator(String algorithm) {
        IntegrityChecker.selfIntegrityChecking();

        // No case conversion here, so the name must match a constant exactly, as in "DESede"; any
        // other spelling throws IllegalArgumentException.
        this.algorithm = KeyGenAlgorithm.valueOf(algorithm);

        int keySizeInBits = DEFAULT_KEY_SIZES.get(this.algorithm);
        // (bits + 7) / 8 rounds up to whole bytes: 160 bits gives 20, 192 gives 24.
        generateParameters = new RawBytesParameters(
            (keySizeInBits + 7) / 8);
    }

    @Override
    public SecretKey engineGenerateKey() {
        try {
            // Each call asks the engine for new data using the byte count in force at that moment.
            SecureData secureData = Engine.generateSecureData(
                SecureData.DataType.SKB_DATA_TYPE_BYTES, generateParameters);

            return new SkbSecretKey(algorithm.toString(), secureData);

        } catch (Exception e) {
            throw new RuntimeException("Failed to generate key", e);
        }
    }

    @Override
    public void engineInit(SecureRandom random) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineInit(int keysize, SecureRandom random) {
        // Sizes that are not a multiple of 8 are refused, so the +7 below never changes the result
        // and the count is keysize / 8.
        if ((keysize <= 0) || ((keysize % 8) != 0)) {
            throw new InvalidParameterException(
                "Key size in bits must be a positive multiple of 8");
        }

        generateParameters.setByteCount((keysize + 7) / 8);

        if (algorithm == KeyGenAlgorithm.DESede) {
            if ((keysize != 112) && (keysize != 128) && (keysize != 168) &&
                (keysize != 192)) {

                throw new InvalidParameterException(
                    "Invalid key size for DESede");
            }

            // Rounds up to whole 64-bit blocks at 8 bytes each: 112 and 128 bits become 16 bytes,
            // 168 and 192 become 24.
            generateParameters.setByteCount((keysize + 64 - 1) / 64 * 8);
        }

        if (algorithm == KeyGenAlgorithm.DES) {
            if ((keysize != 56) && (keysize != 64)) {
                throw new InvalidParameterException(
                    "Invalid key size for DES");
            }

            // Both 56 and 64 bits become one 8-byte block.
            generateParameters.setByteCount((keysize + 64 - 1) / 64 * 8);
        }
    }
}
