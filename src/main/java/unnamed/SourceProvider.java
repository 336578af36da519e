package unnamed;

/**
 * Kind 0 gives the network module's storage; kind 1, a row of the settings list, waits for the settings screens.
 */
public final class SourceProvider implements DependencyProvider {
    public final int kind;
    public final Object source;

    public SourceProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new Storage();
        }
        throw new IllegalStateException("no binding for the settings list");
    }
}
