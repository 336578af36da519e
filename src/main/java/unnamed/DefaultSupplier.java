/*
 * Singleton supplier that returns the default value of the flag FlagSource currently reports.
 */
package unnamed;

import java.util.List;

public final class DefaultSupplier implements ValueSupplier {
  public static final DefaultSupplier INSTANCE = new DefaultSupplier();

  @Override
  public Object get() {
    List entries = FlagRegistry.ENTRIES;
    return FlagSource.INSTANCE.current().defaultValue();
  }
}
