package unnamed;

/**
 * Supplies one value of the app's dependency graph. The component's factories implement it, and {@link Provider2}, the
 * providers that the component keeps, extends it.
 */
public interface DependencyProvider<T> {
    T get();
}
