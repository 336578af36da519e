/*
 * Listens for shared-preference changes and reacts only to the key "last_sas_exception". On that
 * key it refreshes the wrapped chart fragment and then copies the current display mode from the
 * fragment's alarm preferences.
 */
package unnamed;

import android.content.SharedPreferences;

import com.torvodor.app.ui.logbook.LogbookChartFragment;

import org.joda.time.DateTime;
import org.joda.time.Period;

public final class ChartPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ChartFragment chartFragment;

    public ChartPreferenceListener(ChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ChartFragment fragment = chartFragment;
        Period period = ChartFragment.DEFAULT_PERIOD;

        Logger3.debug("Working on %s", key);
        // A null key fails this test and is ignored. Logbook chart fragments keep the date they
        // show, while any other fragment jumps to the current time.
        if (key != null && key.equals("last_sas_exception")) {
            Logger3.debug("Time to update the chart");
            if (!(fragment instanceof LogbookChartFragment)) {
                fragment.showDate(new DateTime(Clock.now()));
            }
            fragment.displayMode = AlarmPreferences.from(fragment.settingsSource).displayMode;
        }
    }
}
