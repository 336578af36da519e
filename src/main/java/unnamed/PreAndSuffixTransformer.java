package unnamed;

/** A {@code StringTransformer} that places a given prefix and suffix around a given string. */
public final class PreAndSuffixTransformer extends StringTransformer {
  public final String prefix;
  public final String suffix;

  /** Constructs a {@code PreAndSuffixTransformer} instance that prepends the given prefix and
   * appends the given suffix to its input string. */
  public PreAndSuffixTransformer(String prefix, String suffix) {
    this.prefix = prefix;
    this.suffix = suffix;
  }

  /** Prepends this instance's prefix and appends its suffix to the given input. */
  @Override
  public final String transform(String key) {
    // String concatenation turns a null prefix, key or suffix into "null" instead of throwing;
    // prefix "a", key "b" and suffix "c" give "abc".
    return prefix + key + suffix;
  }

  /** Returns a representation of this instance in the form {@code [PreAndSuffixTransformer
   * ('<prefix>','<suffix>')]}. */
  @Override
  public final String toString() {
    return "[PreAndSuffixTransformer('" + prefix + "','" + suffix + "')]";
  }
}
