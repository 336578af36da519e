/* Stand-in for the secure key box engine's parameter type of the same name (the native SDK can't be had). */
package com.selrifen.skb.parameters;

import com.selrifen.skb.SecureData;
import com.selrifen.skb.Transform;

public class SignTransformParameters {
    private final Transform.SignatureAlgorithm algorithm;
    private SecureData key;

    public SignTransformParameters(Transform.SignatureAlgorithm algorithm, SecureData key) {
        this.algorithm = algorithm;
        this.key = key;
    }

    public Transform.SignatureAlgorithm getAlgorithm() {
        return algorithm;
    }

    public SecureData getKey() {
        return key;
    }

    public void setKey(SecureData key) {
        this.key = key;
    }
}
