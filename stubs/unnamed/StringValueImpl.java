/* Stand-in for the typed value model's text value, on AbstractStringValue. */
package unnamed;

public final class StringValueImpl extends AbstractStringValue {
    public final String value;

    public StringValueImpl(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
