package unnamed;

import android.nfc.Tag;

/**
 * Reads a tag's memory by bytes, in requests of whole blocks, and passes other commands on.
 */
public final class NfcTransport {
    private static final int COMMAND_READ_MULTIPLE_BLOCKS = 0x23;
    private static final int COMMAND_EXTENDED_READ_MULTIPLE_BLOCKS = 0x33;
    private static final int BLOCK_SIZE = 8;
    private static final int MAX_BLOCKS_PER_READ = 8;

    public final NfcCommandSender sender;

    public NfcTransport(NfcCommandSender sender) {
        this.sender = sender;
    }

    /**
     * The bytes [offset, offset + length), or null when a request fails. Extended reads number
     * blocks in two bytes, for memories past 256 blocks.
     */
    public byte[] read(Tag tag, int offset, int length, boolean extended) {
        byte[] result = new byte[length];
        int firstBlock = offset / BLOCK_SIZE;
        int lastBlock = (offset + length - 1) / BLOCK_SIZE;
        for (int block = firstBlock; block <= lastBlock; block += MAX_BLOCKS_PER_READ) {
            int count = Math.min(MAX_BLOCKS_PER_READ, lastBlock - block + 1);
            byte[] data = extended
                    ? sender.send(tag, COMMAND_EXTENDED_READ_MULTIPLE_BLOCKS, new byte[] {(byte) block, (byte) (block >> 8), (byte) (count - 1)})
                    : sender.send(tag, COMMAND_READ_MULTIPLE_BLOCKS, new byte[] {(byte) block, (byte) (count - 1)});
            if (data == null || data.length != count * BLOCK_SIZE) {
                return null;
            }
            // Copies the part of these blocks that lies inside the requested range.
            int dataStart = block * BLOCK_SIZE;
            int from = Math.max(offset, dataStart);
            int to = Math.min(offset + length, dataStart + data.length);
            System.arraycopy(data, from - dataStart, result, from - offset, to - from);
        }
        return result;
    }

    public byte[] command(Tag tag, int command, byte[] parameters) {
        return sender.send(tag, command, parameters);
    }

    public byte[] getId(Tag tag) {
        return sender.getId(tag);
    }
}
