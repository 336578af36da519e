/*
 * Provides one of two objects by kind, building a new one on every get.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Kind 0 gives the list of the four agreements; kind 1 the web API's header interceptor, which asks for the language at
 * each request.
 */
public final class MultiDependencyFactory implements DependencyProvider {
    public final Object module;
    public final DependencyProvider first;
    public final DependencyProvider second;
    public final DependencyProvider third;
    public final DependencyProvider fourth;
    public final int kind;

    public MultiDependencyFactory(Object module, DependencyProvider first, DependencyProvider second, DependencyProvider third,
            DependencyProvider fourth, int kind) {
        this.module = module;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Kind 0 resolves the four providers in order, first to fourth, casts each to
        // SelectableItem and returns a new mutable list; a wrong type fails with
        // ClassCastException.
        if (kind == 0) {
            return new ArrayList<>(Arrays.asList((SelectableItem) first.get(), (SelectableItem) second.get(), (SelectableItem) third.get(),
                    (SelectableItem) fourth.get()));
        }
        // Any kind other than 0 lands here; the third provider itself is passed, not its value.
        return new AdcHeaderInterceptor(null, "Android", third);
    }
}
