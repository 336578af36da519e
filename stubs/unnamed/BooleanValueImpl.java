/* Stand-in for the typed value model's boolean value, on AbstractBooleanValue. */
package unnamed;

public final class BooleanValueImpl extends AbstractBooleanValue {
    public final boolean value;

    public BooleanValueImpl(boolean value) {
        this.value = value;
    }

    @Override
    public boolean getValue() {
        return value;
    }
}
