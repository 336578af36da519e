/*
 * Binds one settings list row: invoked with the activity and an item holder, it renders the item
 * at the captured position.
 */
package unnamed;

import com.torvodor.app.ui.settings.SettingsListActivity;

import kotlin.jvm.functions.Function3;

public final class SettingsItemClickHandler implements Function3 {
    public final SettingsListActivity.SettingsAdapter adapter;
    public final int position;

    public SettingsItemClickHandler(SettingsListActivity.SettingsAdapter settingsAdapter, int i) {
        this.adapter = settingsAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The second argument is unused; the first must be the activity and the third the holder,
        // or the casts throw ClassCastException.
        SettingsListActivity settingsListActivity = (SettingsListActivity) obj;
        SettingsListActivity.ItemHolder holder = (SettingsListActivity.ItemHolder) obj3;
        SettingsListActivity.SettingsItem item = (SettingsListActivity.SettingsItem) this.adapter.getItem(this.position);
        String title = settingsListActivity.getString(item.titleRes);
        // The row gets the item's resolved title, a null second value, the constant 8, and an
        // action that opens settings for this same position.
        holder.view.bind(new SettingsRow(title, null, 8, new OpenSettingsAction(settingsListActivity, this.position)));
        return null;
    }
}
