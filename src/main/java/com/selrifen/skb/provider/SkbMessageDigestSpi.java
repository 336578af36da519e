/*
 * Computes message digests through SKB digest transforms behind the standard MessageDigestSpi
 * interface. The constructor maps a standard name, matched ignoring case, to an SKB digest
 * algorithm and keeps the resulting parameters. Updates feed bytes into the current transform.
 * Digest and reset both replace the transform with a new one built from those same parameters, so
 * each digest starts from empty state.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.Transform;
import com.selrifen.skb.parameters.DigestTransformParameters;

import java.security.MessageDigestSpi;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class SkbMessageDigestSpi extends MessageDigestSpi {

    /**
     * Keys are upper-case standard names, which the constructor's upper-casing relies on, e.g.
     * "sha-256" finds the SHA-256 entry.
     */
    public static final Map<String, Transform.DigestAlgorithm> SKB_ALGORITHM_MAP = new HashMap<String, Transform.DigestAlgorithm>();

    static {
        SKB_ALGORITHM_MAP.put("SHA-1", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_SHA1);
        SKB_ALGORITHM_MAP.put("SHA-224", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_SHA224);
        SKB_ALGORITHM_MAP.put("SHA-256", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_SHA256);
        SKB_ALGORITHM_MAP.put("SHA-384", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_SHA384);
        SKB_ALGORITHM_MAP.put("SHA-512", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_SHA512);
        SKB_ALGORITHM_MAP.put("MD5", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_MD5);
    }

    private Transform transform;

    /**
     * Kept so that engineReset can build an equivalent transform for each new digest.
     */
    private final DigestTransformParameters params;

    public SkbMessageDigestSpi(String algorithm) {
        IntegrityChecker.selfIntegrityChecking();
        Transform.DigestAlgorithm skbAlgo = SKB_ALGORITHM_MAP.get(algorithm.toUpperCase(Locale.ENGLISH));
        params = new DigestTransformParameters(skbAlgo);
        try {
            transform = Engine.createTransform(Transform.TransformType.SKB_TRANSFORM_TYPE_DIGEST, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override public byte[] engineDigest() {
        try {
            // The first getOutput call, given null, supplies the digest length used to size the
            // array; the second fills it.
            byte[] digest = new byte[transform.getOutput(null)];
            transform.getOutput(digest);
            // Resetting after output lets the same instance start a new digest right away.
            engineReset();
            return digest;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override public void engineReset() {
        try {
            transform = Engine.createTransform(Transform.TransformType.SKB_TRANSFORM_TYPE_DIGEST, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override public void engineUpdate(byte input) {
        try {
            // A single byte is wrapped in a one-element array because addBytes is called with
            // arrays here.
            byte[] buf = new byte[1];
            buf[0] = input;
            transform.addBytes(buf);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override public void engineUpdate(byte[] input, int offset, int len) {
        try {
            transform.addBytes(input, offset, len);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
