package unnamed;

import android.view.View;

import com.jaldalin.app.gb.R;
import com.google.android.material.datepicker.c;

public final class DatePickerAccessibilityDelegate extends i2 {
    public final c picker;

    public DatePickerAccessibilityDelegate(c picker) {
        this.picker = picker;
    }

    @Override
    public final void d(View host, o2 info) {
        a_4.onInitializeAccessibilityNodeInfo(host, info.a);
        // The hint names the mode the toggle switches to. While z0 is visible it offers year
        // selection, otherwise day selection.
        String hintText = picker.z0.getVisibility() == View.VISIBLE
                ? this.picker.T(R.string.mtrl_picker_toggle_to_year_selection)
                : this.picker.T(R.string.mtrl_picker_toggle_to_day_selection);
        info.a.setHintText(hintText);
    }
}
