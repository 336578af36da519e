/*
 * Stand-in for the secure key box engine's secure data (the native SDK can't be had). The native engine keeps
 * key material out of the app's reach; this one holds it in the clear, as bytes or as a platform key.
 */
package com.selrifen.skb;

import com.selrifen.skb.parameters.AesWrapParameters;
import com.selrifen.skb.parameters.DerivationParameters;
import com.selrifen.skb.parameters.HkdfDerivationParameters;
import com.selrifen.skb.parameters.SliceDerivationParameters;
import com.selrifen.skb.parameters.WrappingParameters;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAKey;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

public final class SecureData {
    public enum DataType {
        SKB_DATA_TYPE_BYTES, SKB_DATA_TYPE_ECC_PRIVATE_KEY, SKB_DATA_TYPE_RSA_PRIVATE_KEY
    }

    public enum DataFormat {
        SKB_DATA_FORMAT_RAW, SKB_DATA_FORMAT_ECC_PRIVATE, SKB_DATA_FORMAT_PKCS8
    }

    public enum DerivationAlgorithm {
        SKB_DERIVATION_ALGORITHM_SLICE, SKB_DERIVATION_ALGORITHM_HKDF_SHA256
    }

    public static final class Info {
        /** In bytes: the data's length, or a private key's modulus or field size. */
        public final int size;

        Info(int size) {
            this.size = size;
        }
    }

    private final byte[] bytes;
    private final PrivateKey privateKey;
    private final PublicKey publicKey;

    SecureData(byte[] bytes) {
        this(bytes, null, null);
    }

    SecureData(PrivateKey privateKey, PublicKey publicKey) {
        this(null, privateKey, publicKey);
    }

    private SecureData(byte[] bytes, PrivateKey privateKey, PublicKey publicKey) {
        this.bytes = bytes;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public Info getInfo() {
        if (bytes != null) {
            return new Info(bytes.length);
        }
        int bits = privateKey instanceof ECKey
                ? ((ECKey) privateKey).getParams().getCurve().getField().getFieldSize()
                : ((RSAKey) privateKey).getModulus().bitLength();
        return new Info((bits + 7) / 8);
    }

    public SecureData derive(DerivationAlgorithm algorithm, DerivationParameters parameters) {
        if (algorithm == DerivationAlgorithm.SKB_DERIVATION_ALGORITHM_SLICE) {
            SliceDerivationParameters slice = (SliceDerivationParameters) parameters;
            return new SecureData(Arrays.copyOfRange(
                    bytes, (int) slice.getOffset(), (int) (slice.getOffset() + slice.getSize())));
        }
        try {
            return new SecureData(Engine.hkdfSha256(bytes, (HkdfDerivationParameters) parameters));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Wraps this data under wrappingKey; in a mode with an IV, the IV (given, else random) leads the output. */
    public byte[] wrap(Cipher.CipherAlgorithm algorithm, WrappingParameters parameters, SecureData wrappingKey)
            throws GeneralSecurityException {
        int ivLength = algorithm.ivLength();
        byte[] iv = ivLength == 0 ? null
                : parameters != null ? ((AesWrapParameters) parameters).getIv() : Engine.getRandomBytes(ivLength);
        byte[] wrapped = Engine.platformCipher(algorithm, javax.crypto.Cipher.ENCRYPT_MODE, wrappingKey, iv)
                .doFinal(plain());
        return iv == null ? wrapped : Engine.concat(iv, wrapped);
    }

    /** The public point (uncompressed) of a generated ECC private key. */
    public byte[] getPublicKey() {
        return Engine.encodePoint((ECPublicKey) publicKey);
    }

    /** The stand-in has no protected export form: the exported form is the data itself. */
    public byte[] export() {
        return plain();
    }

    Key key(String algorithm) {
        return bytes != null ? new SecretKeySpec(bytes, algorithm) : privateKey;
    }

    private byte[] plain() {
        if (bytes != null) {
            return bytes.clone();
        }
        return privateKey instanceof ECPrivateKey
                ? Engine.unsigned(((ECPrivateKey) privateKey).getS(), getInfo().size) : privateKey.getEncoded();
    }
}
