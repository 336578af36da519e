package unnamed;

/**
 * The first two bytes of an NDEF file: the length of the message in it.
 */
public final class FileLengthResponse extends TagResponse {
    public final int length;

    public FileLengthResponse(byte[] bytes) {
        super(bytes);
        length = data.shortAt(0);
    }
}
