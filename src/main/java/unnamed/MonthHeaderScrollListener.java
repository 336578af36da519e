package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Keeps the month label and the calendar's current month in step with the visible page while the
 * pager scrolls.
 */
public final class MonthHeaderScrollListener extends RecyclerView.q {

    public final com.google.android.material.datepicker.c calendar;
    public final com.google.android.material.datepicker.g dateSelector;
    public final MaterialButton monthLabelButton;

    public MonthHeaderScrollListener(com.google.android.material.datepicker.c materialCalendar,
            com.google.android.material.datepicker.g dateSelector, MaterialButton monthLabelButton) {
        this.calendar          = materialCalendar;
        this.dateSelector      = dateSelector;
        this.monthLabelButton  = monthLabelButton;
    }

    @Override
    public final void a(int newState, RecyclerView recyclerView) {
        // 0: scrolling has stopped
        if (newState == 0) {
            // The label text changes on every scroll callback, so it is announced only once state
            // 0 is reached, not on every step.
            recyclerView.announceForAccessibility(monthLabelButton.getText());
        }
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        // The sign of dx picks which of the two layout-manager positions is used as the month
        // offset from the base month.
        int monthsOffset = dx < 0 ? ((LinearLayoutManager) calendar.x0.getLayoutManager()).N0()
                : ((LinearLayoutManager) calendar.x0.getLayoutManager()).O0();
        Calendar current = CalendarUtils.copy(dateSelector.e_3.u.u);
        current.add(Calendar.MONTH, monthsOffset);
        calendar.t0 = new CalendarMonth(current);
        // The label uses its own copy pinned to day 1, so the month start is formatted whatever
        // day the base month holds.
        Calendar labelMonth = CalendarUtils.copy(dateSelector.e_3.u.u);
        labelMonth.add(Calendar.MONTH, monthsOffset);
        labelMonth.set(Calendar.DAY_OF_MONTH, 1);
        Calendar labelCopy = CalendarUtils.copy(labelMonth);
        labelCopy.get(Calendar.MONTH);
        labelCopy.get(Calendar.YEAR);
        labelCopy.getMaximum(Calendar.DAY_OF_WEEK);
        labelCopy.getActualMaximum(Calendar.DAY_OF_MONTH);
        labelCopy.getTimeInMillis();
        Context context = dateSelector.d_3;
        long timeInMillis = labelCopy.getTimeInMillis();
        // The default zone's offset at that instant is subtracted first; with a +1 h zone,
        // 3,600,000 ms come off.
        monthLabelButton.setText(DateUtils.formatDateTime(context,
                timeInMillis - TimeZone.getDefault().getOffset(timeInMillis), 36));
    }
}
