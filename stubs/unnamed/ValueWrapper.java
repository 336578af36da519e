/* Stand-in for Play services' object wrapper, by which an object is handed to a module. */
package unnamed;

public final class ValueWrapper<T> {
    public final T value;

    public ValueWrapper(T value) {
        this.value = value;
    }
}
