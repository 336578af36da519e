package unnamed;

import android.view.View;

public final class DatePickerClickListener implements View.OnClickListener {
    public final YearAdapter parent;
    public final int position;

    public DatePickerClickListener(YearAdapter adapter, int i) {
        this.parent = adapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The month built from the clicked position is clamped into the constraints' start..end
        // range, so a selection never lands outside it.
        CalendarMonth month = CalendarMonth.create(this.position, this.parent.calendar.t0.v);
        com.google.android.material.datepicker.a constraints = this.parent.calendar.s0;
        CalendarMonth start = constraints.u;
        if (month.date.compareTo(start.date) < 0) {
            month = start;
        } else {
            CalendarMonth end = constraints.v;
            if (month.date.compareTo(end.date) > 0) {
                month = end;
            }
        }
        this.parent.calendar.I0(month);
        this.parent.calendar.J0(1);
    }
}
