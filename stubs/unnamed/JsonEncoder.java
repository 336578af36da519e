package unnamed;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for firebase-encoders' DataEncoder: writes an object as JSON. */
public interface JsonEncoder {
    void encode(Writer writer, Object value) throws IOException;
}
