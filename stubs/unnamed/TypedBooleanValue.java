/* Stand-in for the boolean of the typed value model that AbstractBooleanValue implements. */
package unnamed;

public interface TypedBooleanValue extends TypedValue {
    boolean getValue();
}
