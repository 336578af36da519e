/*
 * Implements an immutable map over one flat array in which keys and values alternate, each key at
 * an even slot and its value in the slot right after it. The entry set, key set and values view do
 * not copy that array: each keeps the same array reference plus an offset and a count, and works
 * out slot positions on every access. The sets iterate through their list views, so indexed get
 * calls drive every traversal.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class ArrayImmutableMap<K, V> extends BaseImmutableMap<K, V> {
    /**
     * Shared instance built over a zero-length array.
     */
    public static final ArrayImmutableMap EMPTY = new ArrayImmutableMap<>(new Object[0]);
    /**
     * Alternating key/value storage shared by reference with every view, so any change to it would
     * show through all of them.
     */
    public final transient Object[] keysAndValues;

    /**
     * Set of entries read pairwise from the shared array; membership goes through the owning map's
     * get rather than a scan of the array.
     */
    public static final class EntrySet<K, V> extends BaseImmutableSet<Map.Entry<K, V>> {
        public final transient BaseImmutableMap<K, V> map;
        public final transient Object[] keysAndValues;
        /**
         * Slot of the key within each pair; the constructor fixes it at 0, so the value sits at
         * slot 1 ^ 0 = 1 of the pair.
         */
        public final transient int keyOffset;
        /**
         * Counts entries, that is pairs, not array slots.
         */
        public final transient int count;

        public EntrySet(BaseImmutableMap map, Object[] keysAndValues, int i) {
            this.map = map;
            this.keysAndValues = keysAndValues;
            this.keyOffset = 0;
            this.count = i;
        }

        @Override
        public final int copyIntoArray(Object[] array) {
            // Delegates to the list view, so copying follows the same order as iteration.
            return asList().copyIntoArray(array);
        }

        @Override
        public final boolean contains(Object obj) {
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only when its value is non-null and equal to what the map returns
            // for its key, so an entry with a null value is never reported as present.
            if (value == null || !value.equals(this.map.get(key))) {
                return false;
            }
            return true;
        }

        @Override
        public final Iterator iterator() {
            return elementIterator();
        }

        @Override
        public final BaseImmutableList.IndexedIterator elementIterator() {
            // Iteration starts at index 0 of the list view and fetches each entry through its get.
            return asList().listIterator(0);
        }

        @Override
        public final BaseImmutableList<Map.Entry<K, V>> createAsList() {
            // Keys and values are stored alternately; each entry reads one pair.
            return (BaseImmutableList) new BaseImmutableList() {
                @Override
                public final Object get(int i) {
                    // The bound is the pair count, so an index past the last pair fails here
                    // before any array read.
                    Checks.checkElementIndex(i, EntrySet.this.count);
                    EntrySet entrySet = EntrySet.this;
                    Object[] data = entrySet.keysAndValues;
                    // Each pair takes two slots, so entry i starts at slot 2i.
                    int base = i * 2;
                    int offset = entrySet.keyOffset;
                    // XOR with 1 selects the other slot of the pair: with keyOffset 0, entry 1
                    // yields key data[2] and value data[3], wrapped in a new SimpleImmutableEntry
                    // whose setValue is unsupported.
                    return new AbstractMap.SimpleImmutableEntry(data[base + offset], data[base + (1 ^ offset)]);
                }

                @Override
                public final int size() {
                    return EntrySet.this.count;
                }

                @Override
                public final boolean isView() {
                    return true;
                }
            };
        }

        @Override
        public final int size() {
            return this.count;
        }
    }

    /**
     * Key set that iterates and copies through a FlatList but answers membership and size from the
     * map.
     */
    public static final class KeySet<K> extends BaseImmutableSet<K> {
        public final transient BaseImmutableMap<K, ?> map;
        public final transient BaseImmutableList<K> list;

        public KeySet(BaseImmutableMap map, FlatList list) {
            this.map = map;
            this.list = (BaseImmutableList<K>) list;
        }

        @Override
        public final int copyIntoArray(Object[] array) {
            return this.list.copyIntoArray(array);
        }

        @Override
        public final boolean contains(Object obj) {
            // A key counts as present only when the map returns a non-null value for it.
            return this.map.get(obj) != null;
        }

        @Override
        public final Iterator iterator() {
            return elementIterator();
        }

        @Override
        public final BaseImmutableList.IndexedIterator elementIterator() {
            return this.list.listIterator(0);
        }

        @Override
        public final BaseImmutableList<K> asList() {
            return this.list;
        }

        @Override
        public final int size() {
            // Size comes from the map, not from the backing list, so the two must agree for size()
            // and iteration to match.
            return this.map.size();
        }
    }

    /**
     * Read-only list over every second slot of the array: offset 0 yields the keys and offset 1
     * the values.
     */
    public static final class FlatList extends BaseImmutableList<Object> {
        public final transient Object[] keysAndValues;
        public final transient int offset;
        public final transient int count;

        public FlatList(int offset, int count, Object[] keysAndValues) {
            this.keysAndValues = keysAndValues;
            this.offset = offset;
            this.count = count;
        }

        @Override
        public final Object get(int i) {
            Checks.checkElementIndex(i, this.count);
            // Element i lives at slot 2i + offset; for the values view (offset 1), element 2 is
            // slot 5.
            return this.keysAndValues[(i * 2) + this.offset];
        }

        @Override
        public final int size() {
            return this.count;
        }

        @Override
        public final boolean isView() {
            return true;
        }
    }

    public ArrayImmutableMap(Object[] keysAndValues) {
        this.keysAndValues = keysAndValues;
    }

    @Override
    public final BaseImmutableSet<Map.Entry<K, V>> createEntrySet() {
        return new EntrySet<>(this, this.keysAndValues, 0);
    }

    @Override
    public final BaseImmutableSet<K> createKeySet() {
        // The key view reads the even slots (offset 0).
        return new KeySet(this, new FlatList(0, 0, this.keysAndValues));
    }

    @Override
    public final BaseImmutableCollection<V> createValues() {
        // The values view reads the odd slots (offset 1).
        return (BaseImmutableCollection<V>) new FlatList(1, 0, this.keysAndValues);
    }

    @Override
    public final V get(Object obj) {
        return null;
    }

    @Override
    public final int size() {
        return 0;
    }
}
