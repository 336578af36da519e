/*
 * Adds the engine's SecureData to the algorithm name kept by AbstractSkbKey, and reads the key's
 * size from the engine's info.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.SecureData;

/**
 * A key held by the engine as SecureData.
 */
abstract class SkbSecureKey extends AbstractSkbKey {
    private static final long serialVersionUID = 1L;

    /**
     * Not serialized, so it is null in a deserialized key.
     */
    private final transient SecureData secureData;

    public SkbSecureKey(String algorithm, SecureData secureData) {
        super(algorithm);
        this.secureData = secureData;
    }

    public SecureData getSecureData() {
        return secureData;
    }

    /**
     * In bytes.
     */
    public int getSize() {
        return secureData.getInfo().size;
    }
}
