package unnamed;

/**
 * A module of the component: the component's coroutine scopes. Its factories do the work; the module only marks them.
 */
public final class ScopeModule {
}
