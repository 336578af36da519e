/* Stand-in for the measurement script engine's number value (none is NaN): false when 0 or NaN; as text, whole
   numbers without a fraction, as in JavaScript. */
package unnamed;

public final class NumberValue extends ScalarValue {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value == null ? Double.NaN : value;
    }

    @Override
    public Boolean asBoolean() {
        return !(value.isNaN() || value == 0.0);
    }

    @Override
    public Double asNumber() {
        return value;
    }

    @Override
    public String asString() {
        if (value.isNaN() || value.isInfinite()) {
            return value.isNaN() ? "NaN" : value > 0 ? "Infinity" : "-Infinity";
        }
        if (value == Math.rint(value) && Math.abs(value) < 1e21) {
            return new java.math.BigDecimal(value).toPlainString();
        }
        return value.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NumberValue && value.equals(((NumberValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
