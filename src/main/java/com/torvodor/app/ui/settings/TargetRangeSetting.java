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

import unnamed.EventStream;
import unnamed.GlucoseUnit;
import unnamed.GraphFunctionsKt;
import unnamed.ValueHolder2;

/**
 * The target range: its summary is its low and high ends, and its screen has a field for each, a valid range being
 * stored as it is typed. The ends are kept in mg/dL and shown and typed in the glucose unit set.
 */
public class TargetRangeSetting implements SettingsItem {
    public final ValueHolder2<Float> low;
    public final ValueHolder2<Float> high;
    /** The glucose unit set, first as it stands, then as it changes. */
    public final EventStream<GlucoseUnit> unit;

    public TargetRangeSetting(ValueHolder2<Float> low, ValueHolder2<Float> high, EventStream<GlucoseUnit> unit) {
        this.low = low;
        this.high = high;
        this.unit = unit;
    }

    /** The glucose unit set now. */
    public GlucoseUnit unit() {
        return unit.toObservable().blockingFirst();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getSummary(Context context) {
        GlucoseUnit shown = unit();
        return context.getString(R.string.targetRangeSummary, GraphFunctionsKt.formatGlucose(low.get(), shown),
                GraphFunctionsKt.formatGlucose(high.get(), shown));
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
            GlucoseUnit unit = range.unit();
            EditText low = field(ends, GraphFunctionsKt.formatGlucose(range.low.get(), unit));
            EditText high = field(ends, GraphFunctionsKt.formatGlucose(range.high.get(), unit));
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
                        float lowEnd = (float) GlucoseUnit.MG_PER_DECILITER.convert(Float.parseFloat(low.getText().toString()), unit);
                        float highEnd = (float) GlucoseUnit.MG_PER_DECILITER.convert(Float.parseFloat(high.getText().toString()), unit);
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

        private static EditText field(LinearLayout ends, String value) {
            EditText field = new EditText(ends.getContext());
            field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            field.setText(value);
            ends.addView(field);
            return field;
        }
    }
}
