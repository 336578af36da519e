/*
 * Turns the raw public point that the engine reports for a private key into a JCA EC public key.
 * The point is split into its x and y halves, paired with the curve spec, and passed to a
 * KeyFactory of the key's algorithm.
 */
package com.selrifen.skb.provider;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

/**
 * The public key of an engine-held EC key, from its uncompressed point.
 */
final class SkbEcPublicKeySpec extends ECPublicKeySpec {
    private final String algorithm;

    public SkbEcPublicKeySpec(String algorithm, SkbEcParameterSpec params, SkbPrivateKey privateKey) {
        this(algorithm, params, privateKey.getSecureData().getPublicKey());
    }

    public SkbEcPublicKeySpec(String algorithm, SkbEcParameterSpec params, byte[] point) {
        super(decode(point), params);
        this.algorithm = algorithm;
    }

    private static ECPoint decode(byte[] point) {
        // The leading format byte is skipped and the rest is halved. A 65-byte P-256 point gives
        // size 32, x from bytes 1 to 32 and y from bytes 33 to 64, each read as unsigned.
        int size = (point.length - 1) / 2;
        return new ECPoint(new BigInteger(1, Arrays.copyOfRange(point, 1, 1 + size)),
            new BigInteger(1, Arrays.copyOfRange(point, 1 + size, point.length)));
    }

    public PublicKey getPublicKey() {
        try {
            return KeyFactory.getInstance(algorithm).generatePublic(this);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
