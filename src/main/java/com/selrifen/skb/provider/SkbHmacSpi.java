/*
 * Computes MACs (HMAC over SHA-1, SHA-2 and MD5, plus AES-CMAC) by driving an engine sign
 * transform behind the standard MacSpi interface. The constructor fixes the engine signature
 * algorithm and the expected MAC length from the requested name. engineInit puts the key into the
 * shared sign parameters and creates the transform, the update methods feed bytes into it, and
 * engineDoFinal reads and trims its output. engineReset builds a fresh transform from the same
 * parameters, so the key set by the last engineInit is reused. Checked failures from the engine
 * are rethrown as RuntimeException.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.Transform;
import com.selrifen.skb.parameters.SignTransformParameters;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.MacSpi;

final class SkbHmacSpi extends MacSpi {

    public enum MacAlgorithm {
        HMACSHA1,
        HMACSHA224,
        HMACSHA256,
        HMACSHA384,
        HMACSHA512,
        HMACMD5,
        AESCMAC,
    }

    /**
     * MAC lengths in bytes per algorithm; the value becomes truncationLength and is what
     * engineGetMacLength reports.
     */
    private static final Map<MacAlgorithm, Integer> MAC_LENGTH_MAP;
    /**
     * Maps each name to the engine's signature algorithm; every enum constant has an entry in both
     * maps, so the lookups in the constructor never return null.
     */
    private static final Map<MacAlgorithm, Transform.SignatureAlgorithm> SKB_ALGORITHM_MAP;

    static {
        MAC_LENGTH_MAP = new HashMap<>();
        MAC_LENGTH_MAP.put(MacAlgorithm.HMACSHA1, 20);
        MAC_LENGTH_MAP.put(MacAlgorithm.HMACSHA224, 28);
        MAC_LENGTH_MAP.put(MacAlgorithm.HMACSHA256, 32);
        MAC_LENGTH_MAP.put(MacAlgorithm.HMACSHA384, 48);
        MAC_LENGTH_MAP.put(MacAlgorithm.HMACSHA512, 64);
        MAC_LENGTH_MAP.put(MacAlgorithm.HMACMD5, 16);
        MAC_LENGTH_MAP.put(MacAlgorithm.AESCMAC, 16);

        SKB_ALGORITHM_MAP = new HashMap<>();
        SKB_ALGORITHM_MAP.put(MacAlgorithm.HMACSHA1,
            Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_HMAC_SHA1);
        SKB_ALGORITHM_MAP.put(MacAlgorithm.HMACSHA224,
            Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_HMAC_SHA224);
        SKB_ALGORITHM_MAP.put(MacAlgorithm.HMACSHA256,
            Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_HMAC_SHA256);
        SKB_ALGORITHM_MAP.put(MacAlgorithm.HMACSHA384,
            Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_HMAC_SHA384);
        SKB_ALGORITHM_MAP.put(MacAlgorithm.HMACSHA512,
            Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_HMAC_SHA512);
        SKB_ALGORITHM_MAP.put(MacAlgorithm.HMACMD5, Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_HMAC_MD5);
        SKB_ALGORITHM_MAP.put(MacAlgorithm.AESCMAC,
            Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_AES_128_CMAC);
    }

    /**
     * Built once per instance and shared by engineInit and engineReset; each engineInit overwrites
     * its key.
     */
    private final SignTransformParameters signTransformParams;
    /**
     * Null until engineInit runs, so engineInit must come before any update or doFinal; each init
     * or reset replaces it with a new transform, leaving behind any bytes added to the old one.
     */
    private Transform transform;
    private final int truncationLength;

    public SkbHmacSpi(String algorithm) {
        IntegrityChecker.selfIntegrityChecking();

        // Upper-casing lets mixed-case names such as "HmacSHA256" match the constant HMACSHA256; a
        // name with no constant makes valueOf throw IllegalArgumentException.
        MacAlgorithm selectedAlgorithm = MacAlgorithm.valueOf(
            algorithm.toUpperCase(Locale.ENGLISH));

        signTransformParams = new SignTransformParameters(SKB_ALGORITHM_MAP.get(selectedAlgorithm), null);
        truncationLength = MAC_LENGTH_MAP.get(selectedAlgorithm);
    }

    @Override
    public byte[] engineDoFinal() {
        try {
            // The size returned for a null buffer is used to allocate the array that the second
            // call fills.
            int macLength = transform.getOutput(null);
            byte[] mac = new byte[macLength];
            transform.getOutput(mac);

            // A short output is an error; since it is thrown inside the try, the catch below wraps
            // it in a second RuntimeException.
            if (macLength < truncationLength) {
                throw new RuntimeException("Generated MAC length unexpectedly small: " + macLength);
            }

            // Longer outputs are cut down to the algorithm's MAC length
            if (macLength > truncationLength) {
                // For example, 32 bytes of output under HMACSHA224 keep only the first 28.
                byte[] truncatedMac = new byte[truncationLength];
                System.arraycopy(mac, 0, truncatedMac, 0, truncationLength);
                return truncatedMac;
            }

            return mac;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int engineGetMacLength() {
        return truncationLength;
    }

    @Override
    public void engineInit(Key key, AlgorithmParameterSpec params)
        throws InvalidAlgorithmParameterException, InvalidKeyException {

        // Only null parameters are accepted; the key alone configures the MAC.
        if (params != null) {
            throw new InvalidAlgorithmParameterException(
                "No parameters are supported");
        }

        // Only SkbSecretKey supplies the engine secure data that the sign parameters take, so
        // other key classes are rejected.
        if (!(key instanceof SkbSecretKey)) {
            throw new InvalidKeyException(
                "Unsupported key class: " + key.getClass());
        }

        // The key must be stored before createTransform because the transform is built from these
        // parameters, and engineReset later rebuilds from the same stored key.
        signTransformParams.setKey(((SkbSecretKey)key).getSecureData());

        try {
            transform = Engine.createTransform(Transform.TransformType.SKB_TRANSFORM_TYPE_SIGN,
                signTransformParams);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void engineReset() {
        try {
            transform = Engine.createTransform(Transform.TransformType.SKB_TRANSFORM_TYPE_SIGN,
                signTransformParams);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void engineUpdate(byte input) {
        try {
            // The transform is fed through its array form, so the single byte goes in a
            // one-element array.
            byte[] inputBytes = new byte[1];
            inputBytes[0] = input;
            transform.addBytes(inputBytes);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void engineUpdate(byte[] input, int offset, int len) {
        try {
            transform.addBytes(input, offset, len);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
