/*
 * List that also exposes a row schema, its rows, per-index row entries and listener registration.
 */
package unnamed;

import java.util.List;

public interface RowList extends List {
  void addListener(RowListListener listener);

  RowSchema getSchema();

  List<?> getRows();

  RowEntry getRowAt(int index);
}
