/*
 * Fills a calendar header row with one narrow weekday label per column, starting from the locale's
 * first day of the week and wrapping around. Positions are turned into Calendar day constants by
 * adding firstDayOfWeek and wrapping past daysInWeek. getView writes each day into the one shared
 * calendar before reading its names, so that calendar holds only the most recent cell's day.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldalin.app.gb.R;

import java.util.Calendar;
import java.util.Locale;

public final class DayOfWeekAdapter extends BaseAdapter {

    public final Calendar calendar = CalendarUtils.newCalendar(null);
    /**
     * getMaximum gives the largest DAY_OF_WEEK value, which is also the column count.
     */
    public final int daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    public final int firstDayOfWeek = calendar.getFirstDayOfWeek();

    @Override
    public final int getCount() {
        return daysInWeek;
    }

    @Override
    public final Object getItem(int position) {
        // Positions past the last column have no day.
        if(position >= daysInWeek)
            return null;

        int item = position + firstDayOfWeek;
        // Example with 7 days and first day 2 (Monday): position 0 gives 2, and position 6 gives
        // 8, which wraps to 1 (Sunday).
        return item > daysInWeek ? item - daysInWeek : item;
    }

    @Override
    public final long getItemId(int position) {
        // Every item shares id 0.
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView dayOfWeekView = (TextView) convertView;
        // A recycled view is reused as it is; only a null convertView causes an inflate.
        if(convertView == null) {
            dayOfWeekView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
        }

        int day = position + firstDayOfWeek;
        calendar.set(Calendar.DAY_OF_WEEK, day > daysInWeek ? day - daysInWeek : day);

        Locale locale = dayOfWeekView.getResources().getConfiguration().locale;
        // The visible text is the narrow name in the view's locale. The content description below
        // uses the long name in the default locale, so screen readers hear the full day.
        dayOfWeekView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.NARROW_FORMAT, locale));
        dayOfWeekView.setContentDescription(String.format(
                parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header),
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));

        return dayOfWeekView;
    }
}
