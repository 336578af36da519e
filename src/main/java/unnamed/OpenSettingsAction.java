package unnamed;

import android.view.View;

import com.torvodor.app.ui.settings.SettingsListActivity;

/**
 * A settings list row's click: opens the settings of its position.
 */
public final class OpenSettingsAction implements View.OnClickListener {
    public final SettingsListActivity activity;
    public final int position;

    public OpenSettingsAction(SettingsListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.openSettings(position);
    }
}
