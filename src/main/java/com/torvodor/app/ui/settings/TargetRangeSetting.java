package com.torvodor.app.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaldalin.app.gb.R;

import unnamed.ValueHolder2;

/**
 * The target range: its summary is its low and high ends, and its screen has a field for each, a valid range being
 * stored as it is typed.
 */
public class TargetRangeSetting implements SettingsItem {
    public final ValueHolder2<Float> low;
    public final ValueHolder2<Float> high;

    public TargetRangeSetting(ValueHolder2<Float> low, ValueHolder2<Float> high) {
        this.low = low;
        this.high = high;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getSummary(Context context) {
        return context.getString(R.string.targetRangeSummary, low.get(), high.get());
    }

    @Override
    public Class<? extends Detail> getSettingsFragment() {
        return Ends.class;
    }

    @Override
    public int getTitle() {
        return R.string.targetRange;
    }

    /** The two ends; a range is stored only while its low end lies below its high end. */
    public static class Ends extends Detail {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TargetRangeSetting range = (TargetRangeSetting) item;
            LinearLayout ends = new LinearLayout(inflater.getContext());
            ends.setOrientation(LinearLayout.VERTICAL);
            EditText low = field(ends, range.low.get());
            EditText high = field(ends, range.high.get());
            TextWatcher store = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        float lowEnd = Float.parseFloat(low.getText().toString());
                        float highEnd = Float.parseFloat(high.getText().toString());
                        if (lowEnd < highEnd) {
                            range.low.set(lowEnd);
                            range.high.set(highEnd);
                        }
                    } catch (NumberFormatException ignored) {
                        // An end being typed is not a number yet.
                    }
                }
            };
            low.addTextChangedListener(store);
            high.addTextChangedListener(store);
            return ends;
        }

        private static EditText field(LinearLayout ends, Float value) {
            EditText field = new EditText(ends.getContext());
            field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            field.setText(String.valueOf(value));
            ends.addView(field);
            return field;
        }
    }
}
