/*
 * A secret key held in the engine. It is built either from engine data or from bytes in the
 * engine's export form, and exportKey turns it back into that form.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;

import javax.crypto.SecretKey;

final class SkbSecretKey extends SkbSecureKey implements SecretKey {
    private static final long serialVersionUID = 1L;

    public SkbSecretKey(String algorithm, SecureData secureData) {
        super(algorithm, secureData);
    }

    /**
     * Imports a key in the engine's export form (see exportKey).
     */
    public SkbSecretKey(String algorithm, byte[] exported) {
        this(algorithm, Engine.createDataFromExported(exported));
    }

    public byte[] exportKey() {
        return getSecureData().export();
    }
}
