package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialCalendar;

/**
 * The year grid's click listener of material's date picker. The grid adapter, the calendar's month and the picker's
 * members it reaches are package-private to material, so they are reached by their names there (LibraryMembers).
 */
public final class DatePickerClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter<?> parent;
    public final int position;

    public DatePickerClickListener(RecyclerView.Adapter<?> adapter, int i) {
        this.parent = adapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The month built from the clicked position is clamped into the constraints' start..end
        // range, so a selection never lands outside it.
        MaterialCalendar<?> calendar = LibraryMembers.get(this.parent, "materialCalendar");
        Comparable<Object> month = LibraryMembers.call(LibraryMembers.type("com.google.android.material.datepicker.Month"), "create", this.position, LibraryMembers.get(calendar, "current.month"));
        CalendarConstraints constraints = LibraryMembers.get(calendar, "calendarConstraints");
        Comparable<Object> start = LibraryMembers.get(constraints, "start");
        if (month.compareTo(start) < 0) {
            month = start;
        } else {
            Comparable<Object> end = LibraryMembers.get(constraints, "end");
            if (month.compareTo(end) > 0) {
                month = end;
            }
        }
        LibraryMembers.call(calendar, "setCurrentMonth", month);
        // 1: the day selector.
        LibraryMembers.call(calendar, "setSelector", LibraryMembers.<Object>get(LibraryMembers.type("com.google.android.material.datepicker.MaterialCalendar$CalendarSelector"), "DAY"));
    }
}
