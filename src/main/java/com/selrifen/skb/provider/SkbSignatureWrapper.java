/*
 * Presents an SkbSignatureSpi as a java.security.Signature object. The constructor passes the
 * algorithm name both to Signature and to a newly built SkbSignatureSpi, and each overridden
 * engine method calls the same-named method on that object and returns its result. All signing
 * state therefore lives in the wrapped instance, and exceptions thrown there reach the caller
 * unchanged.
 */
package com.selrifen.skb.provider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;

/* A java.security.Signature that forwards every engine call
 * to an SkbSignatureSpi instance.
 */
final class SkbSignatureWrapper extends Signature {
    /**
     * One instance per wrapper, created in the constructor and never replaced.
     */
    public final SkbSignatureSpi skbSignatureSpi;

    public SkbSignatureWrapper(String algorithm) {
        super(algorithm);
        // The wrapped SPI gets the same algorithm name given to Signature.
        skbSignatureSpi = new SkbSignatureSpi(algorithm);
    }

    // ======================= JCE methods =============================

    @Override public Object engineGetParameter(String s) {
        return skbSignatureSpi.engineGetParameter(s);
    }

    @Override public void engineInitSign(PrivateKey key) throws InvalidKeyException {
        skbSignatureSpi.engineInitSign(key);
    }

    /**
     * Declares no checked exception, so key problems can surface only as unchecked exceptions from
     * the wrapped call.
     */
    @Override public void engineInitVerify(PublicKey key) {
        skbSignatureSpi.engineInitVerify(key);
    }

    @Override public void engineSetParameter(String s, Object parameter) {
        skbSignatureSpi.engineSetParameter(s, parameter);
    }

    @Override public void engineSetParameter(AlgorithmParameterSpec spec)
            throws InvalidAlgorithmParameterException {
        skbSignatureSpi.engineSetParameter(spec);
    }
    

    @Override public byte[] engineSign() throws SignatureException {
        return skbSignatureSpi.engineSign();
    }

    @Override public void engineUpdate(byte input) throws SignatureException{
        skbSignatureSpi.engineUpdate(input);
    }

    @Override public void engineUpdate(byte[] input, int offset, int length)
            throws SignatureException {
        skbSignatureSpi.engineUpdate(input, offset, length);
    }

    /**
     * The result is the wrapped SPI's verdict, unchanged.
     */
    @Override public boolean engineVerify(byte[] signature) {
        return skbSignatureSpi.engineVerify(signature);
    }
}
