/*
 * Reaches the calendar's RecyclerView, the adapter's calendar constraints and context, and the
 * material Month factory through LibraryMembers by member path. It works out the month from the
 * visible item position and the first month of the constraints, then writes it both to the
 * calendar's current Month and to the label. The label is announced once scrolling settles.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Keeps the month label and the calendar's current month in step with the visible page while the
 * pager scrolls. The pager's adapter, the calendar's month and the members it reaches are
 * package-private to material, so they are reached by their names there (LibraryMembers).
 */
public final class MonthHeaderScrollListener extends RecyclerView.OnScrollListener {

    public final MaterialCalendar<?> calendar;
    public final RecyclerView.Adapter<?> dateSelector;
    public final MaterialButton monthLabelButton;

    public MonthHeaderScrollListener(MaterialCalendar<?> materialCalendar,
            RecyclerView.Adapter<?> dateSelector, MaterialButton monthLabelButton) {
        this.calendar          = materialCalendar;
        this.dateSelector      = dateSelector;
        this.monthLabelButton  = monthLabelButton;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0: scrolling has stopped
        if (newState == 0) {
            // The label is announced once per settled scroll and not for each onScrolled step.
            recyclerView.announceForAccessibility(monthLabelButton.getText());
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A backward scroll uses the first visible page and anything else uses the last, so the
        // month changes as soon as the new page shows. Both calls need a LinearLayoutManager, or
        // the cast fails.
        int monthsOffset = dx < 0 ? ((LinearLayoutManager) LibraryMembers.<RecyclerView>get(calendar, "recyclerView").getLayoutManager()).findFirstVisibleItemPosition()
                : ((LinearLayoutManager) LibraryMembers.<RecyclerView>get(calendar, "recyclerView").getLayoutManager()).findLastVisibleItemPosition();
        Calendar current = CalendarUtils.newCalendar(LibraryMembers.get(dateSelector, "calendarConstraints.start.firstOfMonth"));
        // The position counts months from the first month of the constraints. Example: a January
        // start and position 3 give April.
        current.add(Calendar.MONTH, monthsOffset);
        LibraryMembers.set(calendar, "current", LibraryMembers.call(LibraryMembers.type("com.google.android.material.datepicker.Month"), "create", current.getTimeInMillis()));
        Calendar labelMonth = CalendarUtils.newCalendar(LibraryMembers.get(dateSelector, "calendarConstraints.start.firstOfMonth"));
        labelMonth.add(Calendar.MONTH, monthsOffset);
        // Pinning the day to 1 stops short months from rolling the label into the next month.
        labelMonth.set(Calendar.DAY_OF_MONTH, 1);
        Calendar labelCopy = CalendarUtils.newCalendar(labelMonth);
        labelCopy.get(Calendar.MONTH);
        labelCopy.get(Calendar.YEAR);
        labelCopy.getMaximum(Calendar.DAY_OF_WEEK);
        labelCopy.getActualMaximum(Calendar.DAY_OF_MONTH);
        labelCopy.getTimeInMillis();
        Context context = LibraryMembers.get(dateSelector, "context");
        long timeInMillis = labelCopy.getTimeInMillis();
        // The time is shifted back by the default zone's offset at that instant before formatting.
        monthLabelButton.setText(DateUtils.formatDateTime(context,
                timeInMillis - TimeZone.getDefault().getOffset(timeInMillis), 36));
    }
}
