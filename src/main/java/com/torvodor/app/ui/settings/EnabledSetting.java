/*
 * An on/off setting held in a ValueHolder2 of Boolean. The row's summary reads the held value. The
 * Toggle screen, which the settings list opens through getSettingsFragment, shows a switch set
 * from the same holder and writes each flip back to it. The item can be opened only once source is
 * set.
 */
package com.torvodor.app.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.jaldalin.app.gb.R;

import unnamed.ValueHolder2;

/**
 * A setting that is on or off: its summary says which, and its screen is a switch whose change is stored at once.
 */
public class EnabledSetting implements SettingsItem {
    public ValueHolder2<Boolean> source;
    public int title;

    @Override
    public boolean isEnabled() {
        // getSummary and Toggle read source with no null check, so a row is shown and opened only
        // while this is true.
        return source != null;
    }

    @Override
    public String getSummary(Context context) {
        // A null value reads as off, like false, because only Boolean.TRUE counts as on.
        return context.getString(Boolean.TRUE.equals(source.get()) ? R.string.settingOn : R.string.settingOff);
    }

    @Override
    public Class<? extends Detail> getSettingsFragment() {
        return Toggle.class;
    }

    @Override
    public int getTitle() {
        return title;
    }

    /** The setting's switch. */
    public static class Toggle extends Detail {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            EnabledSetting setting = (EnabledSetting) item;
            Switch toggle = new Switch(inflater.getContext());
            toggle.setText(setting.title);
            toggle.setChecked(Boolean.TRUE.equals(setting.source.get()));
            // Each flip is stored at once, with no confirm step.
            toggle.setOnCheckedChangeListener((view, on) -> setting.source.set(on));
            return toggle;
        }
    }
}
