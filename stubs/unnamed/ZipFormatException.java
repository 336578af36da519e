/* Stand-in for Play asset delivery's error of a zip stream that it cannot read. */
package unnamed;

import java.io.IOException;

public final class ZipFormatException extends IOException {
    public ZipFormatException(String message) {
        super(message);
    }
}
