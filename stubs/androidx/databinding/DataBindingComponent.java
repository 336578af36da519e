package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's component interface (androidx.databinding:databinding-runtime is not
 * served). The bindings pass one through, always null here: the app declares no binding adapters of its own that a
 * component would supply.
 */
public interface DataBindingComponent {
}
