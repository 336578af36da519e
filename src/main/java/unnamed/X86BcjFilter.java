/*
 * Scans a buffer in place for x86 CALL and JMP opcodes and turns each one's 32-bit little-endian
 * operand from an absolute address into a relative one by subtracting the stream position.
 * prevMask remembers opcode bytes seen in the last three positions so that overlapping false
 * matches are skipped. This state carries over between calls. position starts at startPosition +
 * 5, the address just past a 5-byte instruction at the start.
 */
package unnamed;

public final class X86BcjFilter implements BufferWriter {
    /**
     * Both tables are indexed by prevMask, which the & 7 keeps within 0 to 7.
     */
    public static final boolean[] ALLOWED_MASKS = {true, true, true, false, true, false, false, false};
    public static final int[] MASK_BYTE_INDEX = {0, 1, 2, 2, 3, 3, 3, 3};
    public int prevMask = 0;
    public int position;

    public X86BcjFilter(int startPosition) {
        this.position = startPosition + 5;
    }

    // Rewrites the 32-bit operands that follow E8/E9 opcodes, relative to the stream position.
    @Override
    public final int write(int offset, int length, byte[] buffer) {
        // Starting one before offset measures the first candidate's distance from the start of the
        // region.
        int prevPos = offset - 1;
        // Stopping five bytes short keeps pos + 4 inside the region for every candidate.
        int end = offset + length - 5;
        int pos = offset;
        while (pos <= end) {
            candidate:
            {
                // Masking with 0xfe matches both 0xE8 (232) and 0xE9 (233).
                if ((buffer[pos] & 0xfe) != 232) {
                    break candidate;
                }
                int distance = pos - prevPos;
                // A gap of more than 3 bytes means no opcode byte lies in the last three
                // positions, so the mask starts over.
                if ((distance & ~3) != 0) {
                    this.prevMask = 0;
                } else {
                    // Shifts the remembered opcode bits along by the gap, keeping only three bits.
                    this.prevMask = this.prevMask << (distance - 1) & 7;
                    if (this.prevMask != 0) {
                        if (!ALLOWED_MASKS[this.prevMask]) {
                            this.prevMask = this.prevMask << 1 | 1;
                            prevPos = pos;
                            break candidate;
                        }
                        int maskByte = buffer[pos + 4 - MASK_BYTE_INDEX[this.prevMask]] & 0xff;
                        if (maskByte == 0 || maskByte == 255) {
                            this.prevMask = this.prevMask << 1 | 1;
                            prevPos = pos;
                            break candidate;
                        }
                    }
                }
                int last = pos + 4;
                int high = buffer[last] & 0xff;
                // Only operands whose top byte is 0x00 or 0xFF, meaning small positive or negative
                // values, are converted; others just mark this opcode in prevMask.
                if (high == 0 || high == 255) {
                    int source = (buffer[pos + 1] & 0xff)
                            | (buffer[pos + 2] & 0xff) << 8
                            | (buffer[pos + 3] & 0xff) << 16
                            | high << 24;
                    int target;
                    while (true) {
                        // With startPosition 0 and the opcode at offset, position is 5, so an
                        // operand of 0x105 becomes 0x100.
                        target = source - (this.position + pos - offset);
                        if (this.prevMask == 0) {
                            break;
                        }
                        int shift = MASK_BYTE_INDEX[this.prevMask] * 8;
                        int check = (byte) (target >>> (24 - shift)) & 0xff;
                        if (check != 0 && check != 255) {
                            break;
                        }
                        // While earlier opcodes overlap and the byte checked for that mask is
                        // still 0x00 or 0xFF, the low bits are inverted and the subtraction is
                        // repeated.
                        source = target ^ ((1 << (32 - shift)) - 1);
                    }
                    buffer[pos + 1] = (byte) target;
                    buffer[pos + 2] = (byte) (target >>> 8);
                    buffer[pos + 3] = (byte) (target >>> 16);
                    // Writes 0x00 or 0xFF from bit 24 of the target, sign-extending it: bit 1
                    // gives 0xFF and bit 0 gives 0x00.
                    buffer[last] = (byte) ~(((target >>> 24) & 1) - 1);
                    prevPos = pos;
                    // Together with the pos++ below, this skips the four operand bytes.
                    pos = last;
                } else {
                    this.prevMask = this.prevMask << 1 | 1;
                    prevPos = pos;
                }
            }
            pos++;
        }
        // The mask state is carried into the next call, using the gap between the last candidate
        // and the stop point.
        int distance = pos - prevPos;
        if ((distance & ~3) != 0) {
            this.prevMask = 0;
        } else {
            this.prevMask <<= distance - 1;
        }
        // Up to four trailing bytes are left unprocessed, because their operand may be incomplete;
        // the caller must pass them again next time. Advancing position by the processed count
        // keeps addresses continuous across calls.
        int processed = pos - offset;
        this.position += processed;
        return processed;
    }
}
