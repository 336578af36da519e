/*
 * Wraps one byte as a readable value of type 0. It orders first by type and then by byte value,
 * and it equals any ByteValue2 holding the same byte. hashCode is the byte itself, so a byte of -3
 * hashes to -3.
 */
package unnamed;

public final class ByteComparable implements ReadableValue, ByteValue2 {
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
        return this.value;
    }

    @Override
    public final int getType() {
        return 0;
    }

    public final int compareValue(Object obj) {
        ReadableValue other = (ReadableValue) obj;
        // Types are compared first, so the cast to ByteValue2 below is reached only when the other
        // value also reports type 0.
        int order = ImageBindings.compareInts(0, other.getType());
        if (order != 0) {
            return order;
        }
        return ImageBindings.compareInts(this.value, ((ByteValue2) other).getValue());
    }

    public final boolean isEqual(Object obj) {
        // Equality checks only instanceof ByteValue2 and the byte; getType is not consulted here.
        return obj instanceof ByteValue2 && this.value == ((ByteValue2) obj).getValue();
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
