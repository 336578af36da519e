/*
 * Subclasses supply get, size and the three view factories; each view is built on first request
 * and then reused, and put and remove always throw.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Stand-in for Guava's ImmutableMap, which its copy ArrayImmutableMap extends: an unchangeable map whose entry set,
 * key set and values are made once, by the subclass.
 */
public abstract class BaseImmutableMap<K, V> extends AbstractMap<K, V> {
    private BaseImmutableSet<Map.Entry<K, V>> entrySet;
    private BaseImmutableSet<K> keySet;
    private BaseImmutableCollection<V> values;

    public abstract BaseImmutableSet<Map.Entry<K, V>> createEntrySet();

    public abstract BaseImmutableSet<K> createKeySet();

    public abstract BaseImmutableCollection<V> createValues();

    @Override
    public abstract V get(Object key);

    @Override
    public abstract int size();

    @Override
    public BaseImmutableSet<Map.Entry<K, V>> entrySet() {
        if (entrySet == null) {
            entrySet = createEntrySet();
        }
        return entrySet;
    }

    @Override
    public BaseImmutableSet<K> keySet() {
        if (keySet == null) {
            keySet = createKeySet();
        }
        return keySet;
    }

    @Override
    public BaseImmutableCollection<V> values() {
        if (values == null) {
            values = createValues();
        }
        return values;
    }

    @Override
    public boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override
    public final V put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final V remove(Object key) {
        throw new UnsupportedOperationException();
    }
}
