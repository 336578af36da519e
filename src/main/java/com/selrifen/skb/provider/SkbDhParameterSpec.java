package com.selrifen.skb.provider;

import com.selrifen.skb.parameters.DhParameters;

import java.math.BigInteger;

import javax.crypto.spec.DHParameterSpec;

/**
 * A Diffie-Hellman group (prime p, generator g), for the engine and as a DHParameterSpec.
 */
public final class SkbDhParameterSpec extends DHParameterSpec {
    public SkbDhParameterSpec(BigInteger p, BigInteger g) {
        super(p, g);
    }

    public DhParameters getDhParameters() {
        return new DhParameters(getP(), getG());
    }
}
