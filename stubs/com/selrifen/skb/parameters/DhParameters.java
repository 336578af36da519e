/* Stand-in for the secure key box engine's parameter type of the same name (the native SDK can't be had). */
package com.selrifen.skb.parameters;

import java.math.BigInteger;

/** The group of a Diffie-Hellman key agreement. */
public class DhParameters implements KeyAgreementParameters {
    private final BigInteger prime;
    private final BigInteger generator;

    public DhParameters(BigInteger prime, BigInteger generator) {
        this.prime = prime;
        this.generator = generator;
    }

    public BigInteger getPrime() {
        return prime;
    }

    public BigInteger getGenerator() {
        return generator;
    }
}
