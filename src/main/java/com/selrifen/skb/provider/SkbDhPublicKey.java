/*
 * Immutable Diffie-Hellman public key that keeps the public value Y and its group parameters and
 * hands them back through the standard DHPublicKey getters.
 */
package com.selrifen.skb.provider;

import java.math.BigInteger;

import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;

final class SkbDhPublicKey extends SkbPublicKey implements DHPublicKey {

    private static final long serialVersionUID = 1L;

    private final DHParameterSpec dhParamSpec;
    private final BigInteger Y;

    public SkbDhPublicKey(String algorithm,
        byte[] pubicValue, DHParameterSpec paramSpec) {

        super(algorithm);

        // Signum 1 reads the bytes as an unsigned big-endian number, so a single byte 0xFF gives
        // 255 rather than -1.
        Y = new BigInteger(1, pubicValue);
        dhParamSpec = paramSpec;
    }

    @Override
    public DHParameterSpec getParams() {
        return dhParamSpec;
    }

    @Override
    public BigInteger getY() {
        return Y;
    }
}
