/*
 * Stand-in for the secure key box engine's transform (the native SDK can't be had): digests and signatures are
 * made by the platform's MessageDigest, Mac and Signature, AES-CMAC (which the platform lacks) by Engine.
 */
package com.selrifen.skb;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;

public final class Transform {
    public enum TransformType {
        SKB_TRANSFORM_TYPE_DIGEST, SKB_TRANSFORM_TYPE_SIGN
    }

    public enum DigestAlgorithm {
        SKB_DIGEST_ALGORITHM_SHA1("SHA-1"),
        SKB_DIGEST_ALGORITHM_SHA224("SHA-224"),
        SKB_DIGEST_ALGORITHM_SHA256("SHA-256"),
        SKB_DIGEST_ALGORITHM_SHA384("SHA-384"),
        SKB_DIGEST_ALGORITHM_SHA512("SHA-512"),
        SKB_DIGEST_ALGORITHM_MD5("MD5");

        final String platformName;

        DigestAlgorithm(String platformName) {
            this.platformName = platformName;
        }
    }

    public enum SignatureAlgorithm {
        SKB_SIGNATURE_ALGORITHM_HMAC_SHA1("HmacSHA1"),
        SKB_SIGNATURE_ALGORITHM_HMAC_SHA224("HmacSHA224"),
        SKB_SIGNATURE_ALGORITHM_HMAC_SHA256("HmacSHA256"),
        SKB_SIGNATURE_ALGORITHM_HMAC_SHA384("HmacSHA384"),
        SKB_SIGNATURE_ALGORITHM_HMAC_SHA512("HmacSHA512"),
        SKB_SIGNATURE_ALGORITHM_HMAC_MD5("HmacMD5"),
        SKB_SIGNATURE_ALGORITHM_AES_128_CMAC("AESCMAC"),
        SKB_SIGNATURE_ALGORITHM_ECDSA_SHA1("SHA1withECDSA"),
        SKB_SIGNATURE_ALGORITHM_ECDSA_SHA224("SHA224withECDSA"),
        SKB_SIGNATURE_ALGORITHM_ECDSA_SHA256("SHA256withECDSA"),
        SKB_SIGNATURE_ALGORITHM_ECDSA_SHA384("SHA384withECDSA"),
        SKB_SIGNATURE_ALGORITHM_ECDSA_SHA512("SHA512withECDSA");

        final String platformName;

        SignatureAlgorithm(String platformName) {
            this.platformName = platformName;
        }
    }

    interface Operation {
        byte[] apply(byte[] input) throws GeneralSecurityException;
    }

    private final Operation operation;
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    private byte[] output;

    Transform(Operation operation) {
        this.operation = operation;
    }

    public void addBytes(byte[] bytes) {
        addBytes(bytes, 0, bytes.length);
    }

    public void addBytes(byte[] bytes, int offset, int length) {
        if (output != null) {
            throw new IllegalStateException("Transform already finished");
        }
        input.write(bytes, offset, length);
    }

    /** Finishes the transform; returns the output's size and, given a buffer, copies the output into it. */
    public int getOutput(byte[] buffer) throws GeneralSecurityException {
        if (output == null) {
            output = operation.apply(input.toByteArray());
        }
        if (buffer != null) {
            System.arraycopy(output, 0, buffer, 0, output.length);
        }
        return output.length;
    }
}
