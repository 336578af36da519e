/* Stand-in for the text of the typed value model that AbstractStringValue implements. */
package unnamed;

public interface TypedStringValue extends TypedValue {
    String getValue();
}
