package unnamed;

/**
 * Container for base64 codecs.
 *
 */
public final class Base64Codecs {

  /**
   * Base64 variant built on the MIME alphabet, with '=' padding.
   */
  public final static Base64Variant STANDARD;

  static {
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    // The 76-character line length is the one MIME specifies.
    Base64Variant mime = new Base64Variant("MIME", alphabet, true, '=', 76);
    STANDARD = new Base64Variant(mime, true, '=');

    int[] decodeTable = new int[128];
    char[] encodeChars = new char[64];
    byte[] encodeBytes = new byte[64];
    System.arraycopy(mime.encodeBytes, 0, encodeBytes, 0, mime.encodeBytes.length);
    System.arraycopy(mime.encodeChars, 0, encodeChars, 0, mime.encodeChars.length);
    System.arraycopy(mime.decodeTable, 0, decodeTable, 0, mime.decodeTable.length);

    // Modified Base 64 Alphabet for URL's or File Names.
    StringBuilder urlAlphabet = new StringBuilder(alphabet);
    // The URL-safe alphabet replaces '+' and '/' with '-' and '_', uses no padding, and has a
    // line-length argument of Integer.MAX_VALUE.
    urlAlphabet.setCharAt(urlAlphabet.indexOf("+"), '-');
    urlAlphabet.setCharAt(urlAlphabet.indexOf("/"), '_');
    new Base64Variant("MODIFIED-FOR-URL", urlAlphabet.toString(), false, '\0', Integer.MAX_VALUE);
  }
}
