/*
 * Builds a new ContextBoundValue on each get call. The Context comes from the injected provider,
 * and the string and int come from shared factory instances.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundProvider implements DependencyProvider {
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<String> stringProvider;
    public final DependencyProvider<Integer> intProvider;

    public ContextBoundProvider(DependencyProvider<Context> contextProvider) {
        StringValueFactory stringSource = StringValueFactory.InstanceHolder.INSTANCE;
        IntValueFactory intSource = IntValueFactory.InstanceHolder.INSTANCE;

        this.contextProvider = contextProvider;
        this.stringProvider = stringSource;
        this.intProvider = intSource;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        String text = (String) stringProvider.get();
        // The Integer is unboxed here, so a null from the int provider throws
        // NullPointerException.
        int number = intProvider.get();
        return new ContextBoundValue(number, context, text);
    }
}
