/* Stand-in for the typed value model that AbstractBooleanValue copies a part of: values order first by their
   type's order. */
package unnamed;

public interface TypedValue extends Comparable {
    int getTypeOrder();
}
