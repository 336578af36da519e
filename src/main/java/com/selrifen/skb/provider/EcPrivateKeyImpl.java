/*
 * Represents an EC private key through an ECDH key agreement created from the given curve
 * parameters. At construction the public key is built once from that agreement's public value,
 * wrapped in an SkbEcPublicKeySpec labelled "EC". It is cached together with the key size from the
 * parameters.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.KeyAgreement;

import java.security.PrivateKey;
import java.security.PublicKey;

final class EcPrivateKeyImpl extends AbstractSkbKey implements PrivateKey {
	private static final long serialVersionUID = 1L;
	private final KeyAgreement keyAgreement;
	private final PublicKey publicKey;
	private final int keySize;

	public EcPrivateKeyImpl(final String algorithm, final SkbEcParameterSpec params) {
		super(algorithm);
		keyAgreement = Engine.createKeyAgreement(KeyAgreement.KeyAgreementAlgorithm.SKB_KEY_AGREEMENT_ALGORITHM_ECDH, params.getEccParameters());
		publicKey = new SkbEcPublicKeySpec("EC", params, keyAgreement.getPublicKey()).getPublicKey();
		keySize = params.getKeySize();
	}

	public KeyAgreement getKeyAgreement() {
		return keyAgreement;
	}
	
	public int getKeySize() {
		return keySize;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}
}
