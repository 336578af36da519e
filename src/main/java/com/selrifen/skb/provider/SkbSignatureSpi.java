/*
 * Implements the JCA Signature SPI for the ECDSA names in SignatureAlgorithm. Signing starts an
 * engine sign transform with the private key's SecureData, feeds it every update, and builds a new
 * one after each signature. Verifying instead finds another provider's Signature, initialises it
 * with the public key and feeds it the data. Whether transform is set decides which of the two
 * paths engineUpdate takes.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.Transform;
import com.selrifen.skb.parameters.SignTransformParameters;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Locale;

/**
 * ECDSA. Signing runs in the engine's sign transform with the engine-held private key; a public key needs no
 * protection, so verifying is handed to the first other installed provider that offers the algorithm.
 */
final class SkbSignatureSpi extends SignatureSpi {

    /**
     * Each constant's name is the JCA algorithm name that SkbProvider registers and the
     * constructor finds with valueOf; it carries the engine's matching algorithm.
     */
    public enum SignatureAlgorithm {
        SHA1WITHECDSA(Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_ECDSA_SHA1),
        SHA224WITHECDSA(Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_ECDSA_SHA224),
        SHA256WITHECDSA(Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_ECDSA_SHA256),
        SHA384WITHECDSA(Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_ECDSA_SHA384),
        SHA512WITHECDSA(Transform.SignatureAlgorithm.SKB_SIGNATURE_ALGORITHM_ECDSA_SHA512);

        private final Transform.SignatureAlgorithm skbAlgorithm;

        SignatureAlgorithm(Transform.SignatureAlgorithm skbAlgorithm) {
            this.skbAlgorithm = skbAlgorithm;
        }
    }

    private final SignatureAlgorithm algorithm;
    private final SignTransformParameters signTransformParams;
    /**
     * Set while signing and null while verifying; engineUpdate picks its path by checking this
     * field.
     */
    private Transform transform;
    private Signature verifier;

    public SkbSignatureSpi(String algorithm) {
        IntegrityChecker.selfIntegrityChecking();
        // Upper-casing lets a name such as SHA256withECDSA match the constant SHA256WITHECDSA; an
        // unknown name throws IllegalArgumentException.
        this.algorithm = SignatureAlgorithm.valueOf(algorithm.toUpperCase(Locale.ENGLISH));
        // The key is left null here and set by engineInitSign.
        signTransformParams = new SignTransformParameters(this.algorithm.skbAlgorithm, null);
    }

    @Override
    protected void engineInitSign(PrivateKey key) throws InvalidKeyException {
        if (!(key instanceof SkbPrivateKey)) {
            throw new InvalidKeyException("Unsupported key class: " + key.getClass());
        }
        signTransformParams.setKey(((SkbPrivateKey) key).getSecureData());
        transform = Engine.createTransform(Transform.TransformType.SKB_TRANSFORM_TYPE_SIGN, signTransformParams);
        verifier = null;
    }

    @Override
    protected void engineInitVerify(PublicKey key) {
        // Clearing the transform sends later updates to the verifier.
        transform = null;
        // Providers are scanned in preference order and this provider is skipped, so verification
        // is never routed back here. The first provider that lists the algorithm is used, and a
        // failure there is thrown without trying the next one.
        for (Provider provider : Security.getProviders()) {
            if (!(provider instanceof SkbProvider) && provider.getService("Signature", algorithm.name()) != null) {
                try {
                    verifier = Signature.getInstance(algorithm.name(), provider);
                    verifier.initVerify(key);
                    return;
                } catch (Exception e) {
                    throw new IllegalArgumentException("Cannot verify with key " + key.getClass(), e);
                }
            }
        }
        // Reached when no other installed provider offers the algorithm.
        throw new IllegalStateException("No provider verifies " + algorithm);
    }

    @Override
    protected void engineUpdate(byte input) throws SignatureException {
        // A single byte goes through the array overload, so both overloads share one routing
        // decision.
        engineUpdate(new byte[] {input}, 0, 1);
    }

    @Override
    protected void engineUpdate(byte[] input, int offset, int length) throws SignatureException {
        if (transform != null) {
            transform.addBytes(input, offset, length);
        } else {
            verifier.update(input, offset, length);
        }
    }

    @Override
    protected byte[] engineSign() throws SignatureException {
        try {
            // The first call, with no buffer, gives the length to allocate; the second call fills
            // the array of that length.
            byte[] signature = new byte[transform.getOutput(null)];
            transform.getOutput(signature);
            // A fresh transform with the same key makes the next signature start from no data, as
            // the JCA expects after sign.
            transform = Engine.createTransform(Transform.TransformType.SKB_TRANSFORM_TYPE_SIGN, signTransformParams);
            return signature;
        } catch (Exception e) {
            throw new SignatureException(e);
        }
    }

    @Override
    protected boolean engineVerify(byte[] signature) {
        try {
            // A malformed signature makes the other provider throw SignatureException, and that
            // counts here as a failed verification.
            return verifier.verify(signature);
        } catch (SignatureException e) {
            return false;
        }
    }

    @Override
    protected void engineSetParameter(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        // Null is accepted; any actual parameter spec is refused.
        if (params != null) {
            throw new InvalidAlgorithmParameterException("No parameters are supported");
        }
    }

    @Override
    @Deprecated
    protected void engineSetParameter(String param, Object value) {
        throw new InvalidParameterException("No parameters are supported");
    }

    @Override
    @Deprecated
    protected Object engineGetParameter(String param) {
        throw new InvalidParameterException("No parameters are supported");
    }
}
