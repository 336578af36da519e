/*
 * When run, positions the year list so the item at position sits offset pixels below the list's
 * top, then requests a new layout pass.
 */
package unnamed;

import com.wdullaer.materialdatetimepicker.date.YearPickerView;

public final class YearPickerScrollRunnable implements Runnable {

    public final YearPickerView yearPicker;
    public final int position;
    public final int offset;

    public YearPickerScrollRunnable(YearPickerView yearPicker, int position, int offset) {
        this.yearPicker = yearPicker;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        yearPicker.setSelectionFromTop(position, offset);
        yearPicker.requestLayout();
    }
}
