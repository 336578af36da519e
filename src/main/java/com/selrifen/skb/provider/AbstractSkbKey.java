package com.selrifen.skb.provider;

import java.security.Key;

/**
 * Base of the provider's keys. Their material stays inside the engine, so they give no encoding.
 */
abstract class AbstractSkbKey implements Key {
    private static final long serialVersionUID = 1L;

    private final String algorithm;

    public AbstractSkbKey(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }
}
