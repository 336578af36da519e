package unnamed;

import android.view.View;

/**
 * What a settings row shows: its title, a summary (shown as summaryVisibility says) and what its click does.
 */
public final class SettingsRow {
    public final String title;
    public final String summary;
    public final int summaryVisibility;
    public final View.OnClickListener onClick;

    public SettingsRow(String title, String summary, int summaryVisibility, View.OnClickListener onClick) {
        this.title = title;
        this.summary = summary;
        this.summaryVisibility = summaryVisibility;
        this.onClick = onClick;
    }
}
