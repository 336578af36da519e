/*
 * Stand-in for the secure key box engine's cipher (the native SDK can't be had): it hands the work on to the
 * platform's javax.crypto.Cipher.
 */
package com.selrifen.skb;

import java.security.GeneralSecurityException;

public final class Cipher {
    public enum CipherAlgorithm {
        SKB_CIPHER_ALGORITHM_NULL(null),
        SKB_CIPHER_ALGORITHM_AES_128_ECB("AES/ECB/NoPadding"),
        SKB_CIPHER_ALGORITHM_AES_192_ECB("AES/ECB/NoPadding"),
        SKB_CIPHER_ALGORITHM_AES_256_ECB("AES/ECB/NoPadding"),
        SKB_CIPHER_ALGORITHM_AES_128_CBC("AES/CBC/NoPadding"),
        SKB_CIPHER_ALGORITHM_AES_192_CBC("AES/CBC/NoPadding"),
        SKB_CIPHER_ALGORITHM_AES_256_CBC("AES/CBC/NoPadding"),
        SKB_CIPHER_ALGORITHM_AES_128_CTR("AES/CTR/NoPadding"),
        SKB_CIPHER_ALGORITHM_AES_192_CTR("AES/CTR/NoPadding"),
        SKB_CIPHER_ALGORITHM_AES_256_CTR("AES/CTR/NoPadding"),
        SKB_CIPHER_ALGORITHM_DES_ECB("DES/ECB/NoPadding"),
        SKB_CIPHER_ALGORITHM_DES_CBC("DES/CBC/NoPadding"),
        SKB_CIPHER_ALGORITHM_TRIPLE_DES_ECB("DESede/ECB/NoPadding"),
        SKB_CIPHER_ALGORITHM_TRIPLE_DES_CBC("DESede/CBC/NoPadding"),
        SKB_CIPHER_ALGORITHM_RSA("RSA/ECB/NoPadding"),
        SKB_CIPHER_ALGORITHM_RSA_1_5("RSA/ECB/PKCS1Padding"),
        SKB_CIPHER_ALGORITHM_RSA_OAEP_MD5("RSA/ECB/OAEPWithMD5AndMGF1Padding"),
        SKB_CIPHER_ALGORITHM_RSA_OAEP("RSA/ECB/OAEPWithSHA-1AndMGF1Padding"),
        SKB_CIPHER_ALGORITHM_RSA_OAEP_SHA224("RSA/ECB/OAEPWithSHA-224AndMGF1Padding"),
        SKB_CIPHER_ALGORITHM_RSA_OAEP_SHA256("RSA/ECB/OAEPWithSHA-256AndMGF1Padding"),
        SKB_CIPHER_ALGORITHM_RSA_OAEP_SHA384("RSA/ECB/OAEPWithSHA-384AndMGF1Padding"),
        SKB_CIPHER_ALGORITHM_RSA_OAEP_SHA512("RSA/ECB/OAEPWithSHA-512AndMGF1Padding"),
        // The platform has no EC ElGamal: the stand-in refuses it.
        SKB_CIPHER_ALGORITHM_ECC_ELGAMAL(null),
        SKB_CIPHER_ALGORITHM_NIST_AES("AES/KW/NoPadding");

        final String transformation;

        CipherAlgorithm(String transformation) {
            this.transformation = transformation;
        }

        String keyAlgorithm() {
            return transformation.substring(0, transformation.indexOf('/'));
        }

        int ivLength() {
            return transformation == null || transformation.contains("/ECB/") || transformation.contains("/KW/") ? 0
                    : transformation.startsWith("AES") ? 16 : 8;
        }
    }

    public enum CipherDirection {
        SKB_CIPHER_DIRECTION_ENCRYPT, SKB_CIPHER_DIRECTION_DECRYPT
    }

    public enum EcbCbcPadding {
        SKB_CBC_PADDING_TYPE_NONE, SKB_CBC_PADDING_TYPE_XMLENC
    }

    private final CipherAlgorithm algorithm;
    private final int opmode;
    private final SecureData key;

    Cipher(CipherAlgorithm algorithm, CipherDirection direction, SecureData key) {
        this.algorithm = algorithm;
        this.opmode = direction == CipherDirection.SKB_CIPHER_DIRECTION_ENCRYPT
                ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE;
        this.key = key;
    }

    /** Processes len bytes of in in one part, with iv for the modes that take one; returns the bytes written. */
    public int processBuffer(byte[] in, int inOffset, int len, byte[] iv, byte[] out, int outOffset)
            throws GeneralSecurityException {
        return Engine.platformCipher(algorithm, opmode, key, iv).doFinal(in, inOffset, len, out, outOffset);
    }
}
