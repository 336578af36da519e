/* Stand-in for datatransport's event store's cursor reader, as DispatchFunction names it: each row of a cursor as
   its columns' values. */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class CursorMapping implements EventStore.Function {
    public final int kind;

    public CursorMapping(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        List<Object[]> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i) : cursor.getString(i);
            }
            rows.add(row);
        }
        return rows;
    }
}
