/*
 * Mutable boolean holder whose toString prints "enabled=true" or "enabled=false".
 */
package unnamed;

public final class EnabledState {
  public boolean enabled;

  public EnabledState(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public String toString() {
    return "enabled=" + enabled;
  }
}
