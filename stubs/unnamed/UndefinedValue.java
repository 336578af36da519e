/* Stand-in for the measurement script engine's undefined value. */
package unnamed;

public final class UndefinedValue extends ScalarValue {
    @Override
    public Boolean asBoolean() {
        return false;
    }

    @Override
    public Double asNumber() {
        return Double.NaN;
    }

    @Override
    public String asString() {
        return "undefined";
    }
}
