package unnamed;

/**
 * {@link IndentingPrinter.Indenter} that writes a newline followed by
 * two spaces per indent level.
 */
public final class IndentPrinter
    extends IndentingPrinter.Indenter
{
  /**
   * Shared instance using the system line separator.
   */
  public final static IndentPrinter DEFAULT;

  static {
    // Falls back to a newline when reading the property throws, for example when a security
    // manager denies access.
    String str = "\n";
    try {
      str = System.getProperty("line.separator");
    } catch (Throwable t) { }
    DEFAULT = new IndentPrinter(str);
  }

  /**
   * Number of spaces per indent level.
   */
  public final int indentWidth;

  public final char[] spaces;

  /**
   * Newline written before each indent.
   */
  public final String newline;

  /**
   * @param newline  Newline to write before each indent
   */
  public IndentPrinter(String newline) {
    indentWidth = 2;
    // 32 characters hold 16 levels of two spaces each; deeper levels are written in several
    // chunks.
    spaces = new char[32];
    int ix = 0;
    String spacesStr = "  ";
    for (int i = 0; i < 16; ++i) {
      spacesStr.getChars(0, 2, spaces, ix);
      ix += 2;
    }
    this.newline = newline;
  }

  @Override
  public final void writeIndent(OutputGenerator g, int level) {
    g.writeRaw(newline);

    if (level > 0) {
      // Example: level 20 needs 40 spaces, written as one chunk of 32 and then 8.
      level *= indentWidth;
      // write the spaces in chunks no longer than the buffer
      while (level > spaces.length) {
        g.writeRawChars(spaces, spaces.length);
        level -= spaces.length;
      }
      g.writeRawChars(spaces, level);
    }
  }
}
