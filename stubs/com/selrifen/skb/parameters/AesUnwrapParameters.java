/* Stand-in for the secure key box engine's parameter type of the same name (the native SDK can't be had). */
package com.selrifen.skb.parameters;

import com.selrifen.skb.Cipher;

/** The padding to strip after unwrapping with AES in ECB or CBC mode. */
public class AesUnwrapParameters implements WrappingParameters {
    private final Cipher.EcbCbcPadding padding;

    public AesUnwrapParameters(Cipher.EcbCbcPadding padding) {
        this.padding = padding;
    }

    public Cipher.EcbCbcPadding getPadding() {
        return padding;
    }
}
