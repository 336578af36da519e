/*
 * Mutable holder for a TR-31 wrapping header and a separately stored header size. Neither the
 * constructor nor the setters check that the size matches the array length. The array is kept by
 * reference, so later changes to it show through getHeader.
 */
package com.selrifen.skb.parameters;

/** A class containing parameters for ASC X9 TR-31 wrapping
*/

public class AscX9Tr31WrapParameters implements WrappingParameters {
    private byte[] header;
    private long header_size;

    public AscX9Tr31WrapParameters(byte[] header, long header_size) {
        this.header = header;
        this.header_size = header_size;
    }

    public byte[] getHeader() {
        return this.header;
    }

    public long getHeaderSize() {
        return this.header_size;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public void setHeaderSize(long header_size) {
        this.header_size = header_size;
    }
}
