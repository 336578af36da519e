/*
 * A private key whose material the engine holds as SecureData; signing and the public key spec
 * read it from there.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.SecureData;

import java.security.PrivateKey;

final class SkbPrivateKey extends SkbSecureKey implements PrivateKey {
    private static final long serialVersionUID = 1L;

    public SkbPrivateKey(String algorithm, SecureData secureData) {
        super(algorithm, secureData);
    }
}
