/*
 * Builds a decoding stream for a branch-conversion filter chosen by numeric filter id. The
 * constructor reads an optional start offset from the filter properties, and decorate wraps the
 * input in a BcjInputStream with the matching filter for ids 4 to 9.
 */
package unnamed;

import java.io.InputStream;

public final class BcjFilterDecoder extends BcjCoder implements DecodingStream {
    public final long filterId;
    public final int startOffset;

    public BcjFilterDecoder(byte[] props, long filterId) throws UnsupportedPropertiesException {
        this.filterId = filterId;
        // Empty properties mean an offset of 0; any length other than 0 or 4 is rejected.
        if (props.length == 0) {
            startOffset = 0;
        }
        else if (props.length == 4) {
            // The four bytes are read little-endian, so {0x00, 0x10, 0x00, 0x00} gives 0x1000 =
            // 4096.
            int value = 0;
            for (int i = 0; i < 4; ++i) {
                value |= (props[i] & 0xFF) << (i * 8);
            }
            startOffset = value;
        }
        else {
            throw new UnsupportedPropertiesException("Unsupported BCJ filter properties");
        }
    }

    /**
     * The filter is built fresh on each call, so each returned stream gets its own filter state.
     */
    @Override
    public final InputStream decorate(final InputStream in, BufferCache options) {
        final BufferWriter function;
        if (filterId == 4) {
            function = new X86BcjFilter(startOffset);
        }
        else if (filterId == 5) {
            function = new PowerPcBcjFilter(startOffset);
        }
        else if (filterId == 6) {
            function = new Ia64BcjFilter(startOffset);
        }
        else if (filterId == 7) {
            function = new ArmBcjFilter(startOffset);
        }
        else if (filterId == 8) {
            function = new ArmThumbBcjFilter(startOffset);
        }
        else if (filterId == 9) {
            function = new SparcBcjFilter(startOffset);
        }
        else {
            function = null;
        }
        return new BcjInputStream(in, function);
    }

    @Override
    public final int getBlockSize() {
        return 5;
    }
}
