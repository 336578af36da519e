package com.torvodor.app.ui.settings;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * One row of the settings: its title, the summary of what it holds, whether it can be opened, and the screen that
 * changes it.
 */
public interface SettingsItem {
    boolean isEnabled();

    String getSummary(Context context);

    Class<? extends Detail> getSettingsFragment();

    int getTitle();

    /** The screen of one item, shown over the settings list. */
    abstract class Detail extends Fragment {
        public SettingsItem item;
    }
}
