package unnamed;

/**
 * Sort and equality key with type code 22. Its identity is a RangeValue built from the owner and
 * an int read from the cursor. It compares by type first, then by value.
 */
public final class RangeKey implements RangeComparable {
    public final DexFileReader owner;
    public final int position;

    public RangeKey(DexFileReader owner, BufferCursor reader, int position) {
        this.owner = owner;
        // Reads at position + 1, and the field keeps the int read there, not the offset.
        this.position = reader.readInt(position + 1);
    }

    @Override
    public final RangeValue getValue() {
        return new RangeValue(this.owner, this.position);
    }

    @Override
    public final int getType() {
        return 22;
    }

    public final int compareToImpl(Object obj) {
        ReadableValue readableValue = (ReadableValue)obj;
        // A non-zero type order is returned as is. The cast to RangeComparable happens only when
        // the types tie.
        int typeOrder = ImageBindings.compareByType(22, readableValue.getType());
        return typeOrder == 0 ? this.getValue().compareTo(((RangeComparable)readableValue).getValue()) : typeOrder;
    }

    public final boolean equalsImpl(Object obj) {
        // Equality and hashing both use a freshly built RangeValue, so they agree whenever
        // RangeValue's own methods do.
        return obj instanceof RangeComparable && this.getValue().equals(((RangeComparable)obj).getValue());
    }

    public final int hashCodeImpl() {
        return this.getValue().hashCode();
    }

    @Override
    public final int compareTo(Object obj) {
        return compareToImpl(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        return equalsImpl(obj);
    }

    @Override
    public final int hashCode() {
        return hashCodeImpl();
    }
}
