package unnamed;

/**
 * Whether the app's setup is done, asked anew at each call: done once each of its settings has been stored.
 */
public final class ViewState implements Provider2<Boolean> {
    public final StorageModule module;
    public final DependencyProvider<? extends ValueHolder2<?>>[] settings;

    @SafeVarargs
    public ViewState(StorageModule module, DependencyProvider<? extends ValueHolder2<?>>... settings) {
        this.module = module;
        this.settings = settings;
    }

    @Override
    public Boolean get() {
        for (DependencyProvider<? extends ValueHolder2<?>> setting : settings) {
            if (!setting.get().isSet()) {
                return false;
            }
        }
        return true;
    }
}
