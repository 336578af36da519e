/* Stand-in for the measurement script engine's null value. */
package unnamed;

public final class NullValue extends ScalarValue {
    @Override
    public Boolean asBoolean() {
        return false;
    }

    @Override
    public Double asNumber() {
        return 0.0;
    }

    @Override
    public String asString() {
        return "null";
    }
}
