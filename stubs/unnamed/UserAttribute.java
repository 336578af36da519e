/* Stand-in for the measurement's user property: its name and value. */
package unnamed;

public final class UserAttribute {
    public final String name;
    private final Object value;

    public UserAttribute(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
