/*
 * Stand-in for the secure key box's native engine (com.selrifen.skb.Engine; the native SDK can't be had). It does
 * the work with the platform's own crypto (java.security, javax.crypto), which it must find among the installed
 * providers ahead of the secure key box's provider; AES-CMAC and HKDF, which the platform lacks, are made here.
 */
package com.selrifen.skb;

import com.selrifen.skb.parameters.AesUnwrapParameters;
import com.selrifen.skb.parameters.CipherParameters;
import com.selrifen.skb.parameters.DhParameters;
import com.selrifen.skb.parameters.DigestTransformParameters;
import com.selrifen.skb.parameters.EccParameters;
import com.selrifen.skb.parameters.HkdfDerivationParameters;
import com.selrifen.skb.parameters.KeyAgreementParameters;
import com.selrifen.skb.parameters.RawBytesParameters;
import com.selrifen.skb.parameters.SignTransformParameters;
import com.selrifen.skb.parameters.WrappingParameters;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Mac;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Engine {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Engine() {
    }

    public static byte[] getRandomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public static Cipher createCipher(Cipher.CipherAlgorithm algorithm, Cipher.CipherDirection direction, int flags,
            CipherParameters parameters, SecureData key) {
        return new Cipher(algorithm, direction, key);
    }

    /**
     * Unwraps data wrapped under unwrappingKey (the NULL algorithm takes it as it is). In a mode with an IV the IV
     * leads the wrapped data, as SecureData.wrap puts it.
     */
    public static SecureData createDataFromWrapped(byte[] wrapped, SecureData.DataType type,
            SecureData.DataFormat format, Cipher.CipherAlgorithm algorithm, WrappingParameters parameters,
            SecureData unwrappingKey) throws GeneralSecurityException {
        byte[] plain = wrapped;
        if (algorithm != Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_NULL) {
            int ivLength = algorithm.ivLength();
            plain = platformCipher(algorithm, javax.crypto.Cipher.DECRYPT_MODE, unwrappingKey,
                    Arrays.copyOf(wrapped, ivLength)).doFinal(wrapped, ivLength, wrapped.length - ivLength);
            if (parameters instanceof AesUnwrapParameters && ((AesUnwrapParameters) parameters).getPadding()
                    == Cipher.EcbCbcPadding.SKB_CBC_PADDING_TYPE_XMLENC) {
                int pad = plain.length == 0 ? 0 : plain[plain.length - 1] & 0xff;
                if (pad == 0 || pad > plain.length) {
                    throw new BadPaddingException("Bad XML encryption padding");
                }
                plain = Arrays.copyOf(plain, plain.length - pad);
            }
        }
        switch (type) {
            case SKB_DATA_TYPE_RSA_PRIVATE_KEY:
                return new SecureData(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(plain)), null);
            case SKB_DATA_TYPE_ECC_PRIVATE_KEY: {
                // A raw private value names no curve: its length picks the NIST curve of that size.
                AlgorithmParameters curve = AlgorithmParameters.getInstance("EC");
                curve.init(new ECGenParameterSpec("secp" + (plain.length == 66 ? 521 : plain.length * 8) + "r1"));
                return new SecureData(KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(
                        new BigInteger(1, plain), curve.getParameterSpec(ECParameterSpec.class))), null);
            }
            default:
                return new SecureData(plain);
        }
    }

    public static SecureData createDataFromExported(byte[] exported) {
        return new SecureData(exported.clone());
    }

    public static KeyAgreement createKeyAgreement(KeyAgreement.KeyAgreementAlgorithm algorithm,
            KeyAgreementParameters parameters) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm.keyAlgorithm);
            if (parameters instanceof EccParameters) {
                generator.initialize(new ECGenParameterSpec(((EccParameters) parameters).getCurve()));
            } else {
                DhParameters group = (DhParameters) parameters;
                generator.initialize(new DHParameterSpec(group.getPrime(), group.getGenerator()));
            }
            return new KeyAgreement(algorithm, generator.generateKeyPair());
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Transform createTransform(Transform.TransformType type, DigestTransformParameters parameters) {
        String name = parameters.getAlgorithm().platformName;
        return new Transform(input -> MessageDigest.getInstance(name).digest(input));
    }

    public static Transform createTransform(Transform.TransformType type, SignTransformParameters parameters) {
        String name = parameters.getAlgorithm().platformName;
        SecureData key = parameters.getKey();
        return new Transform(input -> sign(name, key, input));
    }

    public static SecureData generateSecureData(SecureData.DataType type, RawBytesParameters parameters) {
        return new SecureData(getRandomBytes(parameters.getByteCount()));
    }

    public static SecureData generateSecureData(SecureData.DataType type, EccParameters parameters)
            throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec(parameters.getCurve()));
        KeyPair pair = generator.generateKeyPair();
        return new SecureData(pair.getPrivate(), pair.getPublic());
    }

    static javax.crypto.Cipher platformCipher(Cipher.CipherAlgorithm algorithm, int opmode, SecureData key, byte[] iv)
            throws GeneralSecurityException {
        if (algorithm.transformation == null) {
            throw new NoSuchAlgorithmException("Not supported by this engine: " + algorithm);
        }
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(algorithm.transformation);
        Key platformKey = key.key(algorithm.keyAlgorithm());
        if (algorithm.ivLength() > 0) {
            cipher.init(opmode, platformKey, new IvParameterSpec(iv));
        } else {
            cipher.init(opmode, platformKey);
        }
        return cipher;
    }

    private static byte[] sign(String name, SecureData key, byte[] input) throws GeneralSecurityException {
        if (name.endsWith("ECDSA")) {
            Signature signature = Signature.getInstance(name);
            signature.initSign((PrivateKey) key.key(null));
            signature.update(input);
            return signature.sign();
        }
        if (name.equals("AESCMAC")) {
            return aesCmac(key.key("AES"), input);
        }
        Mac mac = Mac.getInstance(name);
        mac.init(key.key(name));
        return mac.doFinal(input);
    }

    /** AES-CMAC as RFC 4493 gives it. */
    private static byte[] aesCmac(Key key, byte[] message) throws GeneralSecurityException {
        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
        byte[] k1 = doubled(aes.doFinal(new byte[16]));
        int blocks = Math.max(1, (message.length + 15) / 16);
        boolean whole = message.length > 0 && message.length % 16 == 0;
        byte[] last = Arrays.copyOfRange(message, (blocks - 1) * 16, blocks * 16);
        if (!whole) {
            last[message.length - (blocks - 1) * 16] = (byte) 0x80;
        }
        xor(last, whole ? k1 : doubled(k1));
        byte[] mac = new byte[16];
        for (int i = 0; i < blocks; i++) {
            xor(mac, i < blocks - 1 ? Arrays.copyOfRange(message, i * 16, i * 16 + 16) : last);
            mac = aes.doFinal(mac);
        }
        return mac;
    }

    private static byte[] doubled(byte[] block) {
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            result[i] = (byte) (block[i] << 1 | (i < 15 ? (block[i + 1] & 0xff) >>> 7 : 0));
        }
        if (block[0] < 0) {
            result[15] ^= (byte) 0x87;
        }
        return result;
    }

    private static void xor(byte[] into, byte[] with) {
        for (int i = 0; i < into.length; i++) {
            into[i] ^= with[i];
        }
    }

    /** HKDF (RFC 5869) with HMAC-SHA256. */
    static byte[] hkdfSha256(byte[] ikm, HkdfDerivationParameters parameters) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        byte[] salt = parameters.getSalt();
        mac.init(new SecretKeySpec(salt == null || salt.length == 0 ? new byte[32] : salt, "HmacSHA256"));
        mac.init(new SecretKeySpec(mac.doFinal(ikm), "HmacSHA256"));
        byte[] okm = new byte[(int) parameters.getL()];
        byte[] block = new byte[0];
        for (int offset = 0, counter = 1; offset < okm.length; offset += block.length, counter++) {
            mac.update(block);
            if (parameters.getInfo() != null) {
                mac.update(parameters.getInfo());
            }
            mac.update((byte) counter);
            block = mac.doFinal();
            System.arraycopy(block, 0, okm, offset, Math.min(block.length, okm.length - offset));
        }
        return okm;
    }

    static byte[] encodePoint(ECPublicKey key) {
        int size = (key.getParams().getCurve().getField().getFieldSize() + 7) / 8;
        return concat(new byte[] {4},
                concat(unsigned(key.getW().getAffineX(), size), unsigned(key.getW().getAffineY(), size)));
    }

    static ECPoint decodePoint(byte[] point) {
        int size = (point.length - 1) / 2;
        return new ECPoint(new BigInteger(1, Arrays.copyOfRange(point, 1, 1 + size)),
                new BigInteger(1, Arrays.copyOfRange(point, 1 + size, point.length)));
    }

    static byte[] unsigned(BigInteger value, int size) {
        byte[] bytes = value.toByteArray();
        int length = Math.min(bytes.length, size);
        byte[] result = new byte[size];
        System.arraycopy(bytes, bytes.length - length, result, size - length, length);
        return result;
    }

    static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
