/*
 * Depending on kind, gives either the agreements still waiting to be accepted or the rows of the
 * settings list. Every get asks its providers again and caches nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0 gives the agreements (terms of use, privacy notice) whose newer version waits to be accepted; kind 1, the
 * settings list.
 */
public final class ReminderScheduler implements DependencyProvider {
    public final Object module;
    public final DependencyProvider sensorService;
    public final DependencyProvider<Boolean> termsPending;
    public final DependencyProvider<SelectableItem> terms;
    public final DependencyProvider<Boolean> privacyPending;
    public final DependencyProvider<SelectableItem> privacy;
    public final int kind;

    public ReminderScheduler(Object module, DependencyProvider sensorService, DependencyProvider termsPending, DependencyProvider terms,
            DependencyProvider privacyPending, DependencyProvider privacy, int kind) {
        this.module = module;
        this.sensorService = sensorService;
        this.termsPending = termsPending;
        this.terms = terms;
        this.privacyPending = privacyPending;
        this.privacy = privacy;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Every kind other than 0 takes the settings-list path, not just 1.
        if (kind != 0) {
            // The settings list: a row from each provider, in their order.
            List<Object> rows = new ArrayList<>();
            // Rows follow this array's fixed order, so reordering it reorders the list; each
            // provider's value is added as it is, null included.
            for (DependencyProvider row : new DependencyProvider[] {sensorService, termsPending, terms, privacyPending, privacy}) {
                rows.add(row.get());
            }
            return rows;
        }
        // Terms come before privacy, and each item is fetched only when its pending flag is true;
        // when neither is pending the list is empty. A null flag throws NullPointerException when
        // unboxed.
        List<SelectableItem> pending = new ArrayList<>();
        if (termsPending.get()) {
            pending.add(terms.get());
        }
        if (privacyPending.get()) {
            pending.add(privacy.get());
        }
        return pending;
    }
}
