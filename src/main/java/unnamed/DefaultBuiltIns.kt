/*
 * Holds one shared BuiltIns instance backed by a named storage manager and initialized with false.
 */
package unnamed

public class DefaultBuiltIns : BuiltIns(NamedStorageManager("DefaultBuiltIns")) {
  init {
    initialize(false)
  }

  public companion object {
    @JvmField
    public val instance: DefaultBuiltIns = DefaultBuiltIns()
  }
}
