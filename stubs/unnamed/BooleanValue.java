/* Stand-in for the measurement script engine's boolean value (none is false): 1 or 0 as a number. */
package unnamed;

public final class BooleanValue extends ScalarValue {
    public final boolean value;

    public BooleanValue(Boolean value) {
        this.value = value != null && value;
    }

    @Override
    public Boolean asBoolean() {
        return value;
    }

    @Override
    public Double asNumber() {
        return value ? 1.0 : 0.0;
    }

    @Override
    public String asString() {
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BooleanValue && value == ((BooleanValue) other).value;
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }
}
