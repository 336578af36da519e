/* Stand-in for the secure key box engine's parameter type of the same name (the native SDK can't be had). */
package com.selrifen.skb.parameters;

/** The curve of an ECC key, by its standard name (e.g. secp256r1). */
public class EccParameters implements CipherParameters, WrappingParameters, KeyAgreementParameters {
    private final String curve;

    public EccParameters(String curve) {
        this.curve = curve;
    }

    public String getCurve() {
        return curve;
    }
}
