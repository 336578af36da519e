/* Stand-in for Play asset delivery's zip local header parser: it gathers an entry's header (30 fixed bytes, then the
   name and extra field) and reads it; headerSize is known once the fixed part has come. */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class ZipHeaderParser {
    public int headerSize = -1;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void parse(int offset, int length, byte[] buffer) {
        bytes.write(buffer, offset, length);
    }

    public ZipEntryInfo toEntry() {
        byte[] header = bytes.toByteArray();
        if (header.length < 30) {
            return new ZipEntryInfo(null, -1L, -1, false, false, header);
        }
        ByteBuffer fields = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        if (fields.getInt(0) != 0x04034b50) {
            bytes.reset();
            return new ZipEntryInfo(null, -1L, -1, false, true, header);
        }
        int nameLength = fields.getShort(26) & 0xFFFF;
        headerSize = 30 + nameLength + (fields.getShort(28) & 0xFFFF);
        String name = null;
        if (header.length >= 30 + nameLength) {
            name = new String(header, 30, nameLength, StandardCharsets.UTF_8);
        }
        if (header.length >= headerSize) {
            bytes.reset();
        }
        return new ZipEntryInfo(name, fields.getInt(18) & 0xFFFFFFFFL, fields.getShort(8) & 0xFFFF,
                name != null && name.endsWith("/"), false, header);
    }
}
