package com.torvodor.app.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Arrays;

import unnamed.ValueHolder2;

/**
 * A setting that holds one of several options (the glucose unit, text-to-speech): its summary names the option held,
 * and its screen lists the options, the one picked being stored at once.
 */
public class OptionSetting implements SettingsItem {
    public ValueHolder2 source;
    public int title;
    public Object[] options;
    public int[] labels;

    @Override
    public boolean isEnabled() {
        return source != null;
    }

    @Override
    public String getSummary(Context context) {
        int index = Arrays.asList(options).indexOf(source.get());
        return index < 0 ? "" : context.getString(labels[index]);
    }

    @Override
    public Class<? extends Detail> getSettingsFragment() {
        return Choices.class;
    }

    @Override
    public int getTitle() {
        return title;
    }

    /** The options as radio buttons, the one held checked. */
    public static class Choices extends Detail {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            OptionSetting setting = (OptionSetting) item;
            RadioGroup group = new RadioGroup(inflater.getContext());
            for (int i = 0; i < setting.options.length; i++) {
                RadioButton button = new RadioButton(inflater.getContext());
                button.setId(View.generateViewId());
                button.setText(setting.labels[i]);
                button.setTag(setting.options[i]);
                group.addView(button);
                button.setChecked(setting.options[i].equals(setting.source.get()));
            }
            group.setOnCheckedChangeListener((g, id) -> setting.source.set(g.findViewById(id).getTag()));
            return group;
        }
    }
}
