package unnamed;

/**
 * Holds a value together with its source and whether it has been set.
 */
public final class Holder {

  /**
   * The value, if any.
   */
  public Object value;

  /**
   * Whether a value has been set.
   */
  public boolean set = false;

  /**
   * The source this value belongs to.
   */
  public final ValueSource3<?> source;

  /**
   * Initializes a new, empty holder.
   * @param source The source this value belongs to.
   */
  public Holder(ValueSource3<?> source) {
    // A new holder has a null value and set false. Only set tells an assigned null apart from no
    // value.
    this.source = source;
  }
}
