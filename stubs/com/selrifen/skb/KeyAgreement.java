/*
 * Stand-in for the secure key box engine's key agreement (the native SDK can't be had): it hands the work on to
 * the platform's KeyPairGenerator and javax.crypto.KeyAgreement.
 */
package com.selrifen.skb;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.KeySpec;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;

public final class KeyAgreement {
    public enum KeyAgreementAlgorithm {
        SKB_KEY_AGREEMENT_ALGORITHM_ECDH("EC", "ECDH"),
        SKB_KEY_AGREEMENT_ALGORITHM_DH("DH", "DH");

        final String keyAlgorithm;
        final String platformName;

        KeyAgreementAlgorithm(String keyAlgorithm, String platformName) {
            this.keyAlgorithm = keyAlgorithm;
            this.platformName = platformName;
        }
    }

    private final KeyAgreementAlgorithm algorithm;
    private final KeyPair keyPair;

    KeyAgreement(KeyAgreementAlgorithm algorithm, KeyPair keyPair) {
        this.algorithm = algorithm;
        this.keyPair = keyPair;
    }

    /** The own public key: an uncompressed EC point, or the DH public value. */
    public byte[] getPublicKey() {
        PublicKey key = keyPair.getPublic();
        if (key instanceof ECPublicKey) {
            return Engine.encodePoint((ECPublicKey) key);
        }
        DHPublicKey dhKey = (DHPublicKey) key;
        return Engine.unsigned(dhKey.getY(), (dhKey.getParams().getP().bitLength() + 7) / 8);
    }

    /** The secret shared with the peer whose public key (in the form getPublicKey gives) is given. */
    public SecureData computeSecret(byte[] peerPublicKey) throws GeneralSecurityException {
        PrivateKey own = keyPair.getPrivate();
        KeySpec peer;
        if (own instanceof ECPrivateKey) {
            peer = new ECPublicKeySpec(Engine.decodePoint(peerPublicKey), ((ECPrivateKey) own).getParams());
        } else {
            DHParameterSpec group = ((DHPrivateKey) own).getParams();
            peer = new DHPublicKeySpec(new BigInteger(1, peerPublicKey), group.getP(), group.getG());
        }
        javax.crypto.KeyAgreement agreement = javax.crypto.KeyAgreement.getInstance(algorithm.platformName);
        agreement.init(own);
        agreement.doPhase(KeyFactory.getInstance(algorithm.keyAlgorithm).generatePublic(peer), true);
        return new SecureData(agreement.generateSecret());
    }
}
