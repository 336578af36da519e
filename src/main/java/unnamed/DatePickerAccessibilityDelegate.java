package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.jaldalin.app.gb.R;
import com.google.android.material.datepicker.MaterialCalendar;

public final class DatePickerAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final MaterialCalendar<?> picker;

    public DatePickerAccessibilityDelegate(MaterialCalendar<?> picker) {
        this.picker = picker;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The hint names the mode the toggle switches to. While the day frame (the calendar's private
        // dayFrame, found in its view by id) is visible it offers year selection, otherwise day selection.
        String hintText = picker.requireView().findViewById(R.id.mtrl_calendar_day_selector_frame).getVisibility() == View.VISIBLE
                ? this.picker.getString(R.string.mtrl_picker_toggle_to_year_selection)
                : this.picker.getString(R.string.mtrl_picker_toggle_to_day_selection);
        info.unwrap().setHintText(hintText);
    }
}
