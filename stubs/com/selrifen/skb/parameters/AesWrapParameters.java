/* Stand-in for the secure key box engine's parameter type of the same name (the native SDK can't be had). */
package com.selrifen.skb.parameters;

/** The IV for wrapping with AES in a mode that takes one. */
public class AesWrapParameters implements WrappingParameters {
    private final byte[] iv;

    public AesWrapParameters(byte[] iv) {
        this.iv = iv;
    }

    public byte[] getIv() {
        return iv;
    }
}
