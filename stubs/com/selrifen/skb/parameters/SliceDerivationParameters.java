/* Stand-in for the secure key box engine's parameter type of the same name (the native SDK can't be had). */
package com.selrifen.skb.parameters;

/** Takes size bytes from offset of the data being derived from. */
public class SliceDerivationParameters implements DerivationParameters {
    private final long offset;
    private final long size;

    public SliceDerivationParameters(long offset, long size) {
        this.offset = offset;
        this.size = size;
    }

    public long getOffset() {
        return offset;
    }

    public long getSize() {
        return size;
    }
}
