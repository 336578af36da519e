/*
 * Click handler that flips a time picker dialog between AM and PM, and does nothing when either
 * half of the day is disabled. Otherwise it calls the dialog's vibrate attempt, reads the current
 * half-day from the picker view and writes back the opposite value.
 */
package unnamed;

import android.view.View;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class AmPmToggleListener implements View.OnClickListener {
    public final TimePickerDialog dialog;

    @Override
    public final void onClick(View view) {
        TimePickerDialog dialog = this.dialog;
        if (dialog.isAmDisabled() || dialog.isPmDisabled()) {
            return;
        }
        dialog.tryVibrate();
        // The dialog's time picker (its private mTimePicker), found in its view by id.
        RadialPickerLayout timePicker = dialog.requireView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker);
        int isCurrentlyAmOrPm = timePicker.getIsCurrentlyAmOrPm();
        // 0 becomes 1 and 1 becomes 0; any other value is written back unchanged.
        if (isCurrentlyAmOrPm == 0) {
            isCurrentlyAmOrPm = 1;
        } else if (isCurrentlyAmOrPm == 1) {
            isCurrentlyAmOrPm = 0;
        }
        timePicker.setAmOrPm(isCurrentlyAmOrPm);
    }

    public AmPmToggleListener(TimePickerDialog timePickerDialog) {
        this.dialog = timePickerDialog;
    }
}
