/*
 * Builds an EC domain from a key size. It asks the platform's EC AlgorithmParameters for the curve
 * named secp<size>r1, copies that curve's field, generator, order and cofactor into this spec, and
 * keeps an EccParameters of the same name for the engine.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.parameters.EccParameters;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidParameterException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;

/**
 * The NIST prime curve of the given size (256, 384 or 521 bits), for the engine and as an ECParameterSpec.
 */
public final class SkbEcParameterSpec extends ECParameterSpec {
    private final int keySize;
    private final EccParameters eccParameters;

    public SkbEcParameterSpec(int keySize) {
        // The curve has to be looked up before the super call, so it is passed to a second
        // constructor as an argument.
        this(keySize, curve(keySize));
    }

    private SkbEcParameterSpec(int keySize, ECParameterSpec curve) {
        super(curve.getCurve(), curve.getGenerator(), curve.getOrder(), curve.getCofactor());
        this.keySize = keySize;
        eccParameters = new EccParameters(curveName(keySize));
    }

    private static String curveName(int keySize) {
        // For example, 384 gives secp384r1.
        return "secp" + keySize + "r1";
    }

    private static ECParameterSpec curve(int keySize) {
        try {
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec(curveName(keySize)));
            return parameters.getParameterSpec(ECParameterSpec.class);
        } catch (GeneralSecurityException e) {
            // A size with no such named curve, such as 255, ends here as an unchecked exception.
            throw new InvalidParameterException("Unsupported EC key size: " + keySize);
        }
    }

    public EccParameters getEccParameters() {
        return eccParameters;
    }

    public int getKeySize() {
        return keySize;
    }
}
