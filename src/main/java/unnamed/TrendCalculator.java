package unnamed;

import com.torvodor.app.core.App;

/**
 * Whether a newer version of an agreement waits to be accepted: the version kept as pending is above the one accepted.
 */
public final class TrendCalculator implements DependencyProvider<Boolean> {
    public final AppModule module;
    public final DependencyProvider<SelectableItem> agreement;
    public final DependencyProvider<ValueHolder2<Integer>> pendingVersion;

    public TrendCalculator(AppModule module, DependencyProvider<SelectableItem> agreement, DependencyProvider<ValueHolder2<Integer>> pendingVersion) {
        this.module = module;
        this.agreement = agreement;
        this.pendingVersion = pendingVersion;
    }

    @Override
    public Boolean get() {
        return pendingVersion.get().get() > agreement.get().getProgress(module.app);
    }
}
