/* Stand-in for the secure key box engine's parameter type of the same name (the native SDK can't be had). */
package com.selrifen.skb.parameters;

import com.selrifen.skb.Transform;

public class DigestTransformParameters {
    private final Transform.DigestAlgorithm algorithm;

    public DigestTransformParameters(Transform.DigestAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    public Transform.DigestAlgorithm getAlgorithm() {
        return algorithm;
    }
}
