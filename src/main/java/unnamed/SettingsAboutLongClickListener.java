/*
 * Long-click listener that passes the fragment, key and value it was built with to the static
 * onAboutItemLongClick handler of IPSettingsAboutFragment.
 */
package unnamed;

import android.view.View;

import com.torvodor.app.ui.insulinpens.penlist.settings.IPSettingsAboutFragment;

public final class SettingsAboutLongClickListener implements View.OnLongClickListener {
    public final IPSettingsAboutFragment aboutFragment1;
    public final String key;
    public final String value;

    public SettingsAboutLongClickListener(IPSettingsAboutFragment aboutFragment, String str, String str2) {
        this.aboutFragment1 = aboutFragment;
        this.key = str;
        this.value = str2;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        IPSettingsAboutFragment.onAboutItemLongClick(this.aboutFragment1, this.key, this.value);
        // Returning true reports the long click as consumed.
        return true;
    }
}
