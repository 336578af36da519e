/*
 * Creates a Diffie-Hellman key pair inside the engine. An engine key agreement is built from the
 * group's parameters, and the public value it reports is wrapped in an SkbDhPublicKey, so the
 * private half stays in the engine.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.KeyAgreement;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * A DH key pair held by an engine key agreement; it serves as the private key.
 */
final class SkbDhKeyPair extends AbstractSkbKey implements PrivateKey {
    private static final long serialVersionUID = 1L;
    private final PublicKey publicKey;
    /**
     * Transient, so a deserialized pair has no key agreement.
     */
    private final transient KeyAgreement keyAgreement;

    public SkbDhKeyPair(String algorithm, SkbDhParameterSpec params) {
        super(algorithm);
        keyAgreement = Engine.createKeyAgreement(
            KeyAgreement.KeyAgreementAlgorithm.SKB_KEY_AGREEMENT_ALGORITHM_DH, params.getDhParameters());
        publicKey = new SkbDhPublicKey(algorithm, keyAgreement.getPublicKey(), params);
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }
}
