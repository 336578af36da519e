/*
 * Read-only list view over a RecordTable, where element i is the record at position offset +
 * i*stride. Each get builds a new record object, choosing its kind by the table's alternateLayout
 * flag.
 */
package unnamed;

import java.util.AbstractList;

public final class StridedList extends AbstractList {
  public final RecordTable source;

    public final int size;

    public final int offset;

    public final int stride;

    public StridedList(RecordTable source, int size, int offset, int stride) {
      this.source = source;
      this.size = size;
      this.offset = offset;
      this.stride = stride;
    }

    @Override
    public Object get(int index) {
      // For example, with offset 4 and stride 3, index 2 maps to position 10.
      if (index < 0 || index >= size) {
        throw new IndexOutOfBoundsException();
      }
      RecordTable source = this.source;
      RecordTable.Record record = !source.alternateLayout
          ? source.new DefaultRecord(offset + index * stride)
          : source.new AlternateRecord(offset + index * stride);
      return record;
    }

    @Override
    public int size() {
      return size;
    }
  }
