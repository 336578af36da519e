package unnamed;

import android.view.View;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class AmPmToggleListener implements View.OnClickListener {
    public final TimePickerDialog dialog;

    @Override
    public final void onClick(View view) {
        TimePickerDialog dialog = this.dialog;
        int i = TimePickerDialog.F1;
        if (dialog.j() || dialog.i()) {
            return;
        }
        dialog.a();
        int isCurrentlyAmOrPm = dialog.S0.getIsCurrentlyAmOrPm();
        if (isCurrentlyAmOrPm == 0) {
            isCurrentlyAmOrPm = 1;
        } else if (isCurrentlyAmOrPm == 1) {
            isCurrentlyAmOrPm = 0;
        }
        dialog.S0.setAmOrPm(isCurrentlyAmOrPm);
    }

    public AmPmToggleListener(TimePickerDialog timePickerDialog) {
        this.dialog = timePickerDialog;
    }
}
