package unnamed;

import com.torvodor.app.ui.settings.SettingsItem;

import java.util.ArrayList;
import java.util.List;

/** The alarm settings list: a row from each of its providers, in their order. */
public final class AlarmSettingsFactory implements DependencyProvider {
    public final DependencyProvider[] rows;

    public AlarmSettingsFactory(Object module, DependencyProvider... rows) {
        this.rows = rows;
    }

    @Override
    public Object get() {
        List<SettingsItem> items = new ArrayList<>();
        for (DependencyProvider row : rows) {
            items.add((SettingsItem) row.get());
        }
        return items;
    }
}
