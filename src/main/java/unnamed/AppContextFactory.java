package unnamed;

import android.os.Vibrator;

import java.util.List;

/**
 * Kind 0 gives the vibrator; kind 1 the first of the agreements that the user hasn't agreed to, or null when there is
 * none.
 */
public final class AppContextFactory implements Provider2 {
    public final AppModule module;
    public final DependencyProvider source;
    public final int kind;

    public AppContextFactory(AppModule module, DependencyProvider source, int kind) {
        this.module = module;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return AlarmPreferences.checkNotNull(module.app.getSystemService(Vibrator.class));
        }
        for (SelectableItem item : (List<SelectableItem>) source.get()) {
            if (!item.hasAgreed(module.app)) {
                return item;
            }
        }
        return null;
    }
}
