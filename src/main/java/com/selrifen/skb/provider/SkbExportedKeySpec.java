package com.selrifen.skb.provider;

import java.security.spec.KeySpec;

/**
 * A secret key in the engine's export form, as the provider's SecretKeyFactory gives and takes it.
 */
public final class SkbExportedKeySpec implements KeySpec {
    private final String algorithm;
    private final byte[] encoded;

    public SkbExportedKeySpec(String algorithm, byte[] encoded) {
        this.algorithm = algorithm;
        this.encoded = encoded;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getEncoded() {
        return encoded;
    }
}
