/*
 * Abstract pair whose two values come from subclass getters and which also serves as a Map.Entry,
 * with getKey and getValue returning the first and second values. Equality and hashing follow the
 * Map.Entry rules, so a pair equals any entry with equal key and value. Ordering compares first,
 * then second, through CompareChain.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public abstract class Pair2<L, R> implements Map.Entry<L, R>, Comparable, Serializable {
    public abstract L getFirst();

    public abstract R getSecond();

    @Override
    public final int compareTo(Object obj) {
        // Comparing with anything other than a Pair2 throws ClassCastException.
        Pair2 pair2 = (Pair2) obj;
        CompareChain compareChain = new CompareChain();
        compareChain.compare(getFirst(), pair2.getFirst());
        compareChain.compare(getSecond(), pair2.getSecond());
        return compareChain.result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        return Objects.equals(getFirst(), entry.getKey()) && Objects.equals(getSecond(), entry.getValue());
    }

    @Override // java.util.Map.Entry
    public final L getKey() {
        return getFirst();
    }

    @Override // java.util.Map.Entry
    public final R getValue() {
        return getSecond();
    }

    @Override
    public final int hashCode() {
        // Null parts hash as 0; because XOR is symmetric, the pairs (a, b) and (b, a) hash the
        // same.
        return (getSecond() == null ? 0 : getSecond().hashCode()) ^ (getFirst() == null ? 0 : getFirst().hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder create = StringBuilderFactory.create("(");
        create.append(getFirst());
        create.append(',');
        create.append(getSecond());
        create.append(')');
        return create.toString();
    }
}
