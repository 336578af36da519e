package unnamed;

public final class ByteComparable implements ReadableValue, ByteValue {
    public final byte value;

    public ByteComparable(byte value) {
        this.value = value;
    }

    @Override
    public final byte getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // The hash is the signed byte itself, consistent with equals comparing byte values.
        return this.value;
    }

    @Override
    public final int typeOrder() {
        return 0;
    }

    public final int compareValue(Object obj) {
        ReadableValue other = (ReadableValue) obj;
        // Type order 0 is compared first, so values of different kinds sort by typeOrder before
        // value.
        int order = Comparisons.compare(0, other.typeOrder());
        if (order != 0) {
            return order;
        }
        return Comparisons.compare(this.value, ((ByteValue) other).getValue());
    }

    public final boolean isEqual(Object obj) {
        // Equal to any ByteValue holding the same byte, not only to ByteComparable instances.
        return obj instanceof ByteValue && this.value == ((ByteValue) obj).getValue();
    }

    @Override
    public final int compareTo(Object obj) {
        return compareValue(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        return isEqual(obj);
    }
}
