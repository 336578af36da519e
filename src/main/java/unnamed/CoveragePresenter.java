/*
 * Shows glucose sensor coverage on an attached display. Each attach or setData call recomputes the
 * reading counts, a per-day average and a completeness percentage and pushes them to the display,
 * or tells it to show no data. The optional data manager adds transient readings, but setting it
 * does not refresh the view; its effect appears on the next attach or setData call.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class CoveragePresenter implements CoverageView {

    public CoverageView.Display view;
    public GlucoseDataSet glucoseData;
    public DataManager dataManager;

    @Override public void attach(Object view) {
        this.view = (CoverageView.Display) view;
        updateView();
    }

    @Override
    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override public void setData(GlucoseDataSet glucoseData) {
        this.glucoseData = glucoseData;
        updateView();
    }
    @Override public void detach(Object view) {
        // Clears the display whatever the argument is, so updates are skipped until attach is
        // called again.
        this.view = null;
    }

    public final void updateView() {
        CoverageView.Display currentView = view;
        if (currentView != null) {
            GlucoseDataSet dataByAppInCache = glucoseData;
            if (dataByAppInCache == null) {
                currentView.showNoData();
                return;
            }

            // Transient Readings
            List<SensorGlucose<DateTime>> transientReadings =
                    dataManager != null
                            ? ListUtils.toList(
                            dataManager.transientEntries(
                                    glucoseData.range.getStart(),
                                    glucoseData.range.getEnd()))
                            : Collections.<SensorGlucose<DateTime>>emptyList();

            // Average Readings Per Day In A Range
            double avgReadingsPerDay =
                    (glucoseData.sensorReadings.size() + transientReadings.size()) /
                            Double.valueOf(glucoseData.range.period.getDays());

            // Percentage Complete (Daily)
            // min date and max date the user has used the application
            DateTime minDate = glucoseData.range.getStart();
            DateTime maxDate = glucoseData.range.getEnd();
            // Widens the bounds to whole days around readings outside the range. A reading before
            // the start moves minDate to that day's midnight, and a reading after the end moves
            // maxDate to 23:59:59.999 that day.
            for (SensorGlucose<DateTime> historicReading : glucoseData.sensorReadings) {
                DateTime readingDate = historicReading.getTimestampLocal();
                if (readingDate.isBefore(minDate)) {
                    minDate = readingDate.withTimeAtStartOfDay();
                } else if (readingDate.isAfter(maxDate)) {
                    maxDate = readingDate.withTime(23, 59, 59, 999);
                }
            }
            // total hours that have been captured
            long daysSinceAppStart = Days.daysBetween(minDate, maxDate).plus(1).toStandardHours().getHours();
            // expected number of readings per hour
            double fifteenMinuteReadingsPerDay = 3.875;
            // For example, a range from a Monday midnight to Sunday 23:59:59.999 spans 6 whole
            // days, and plus 1 gives 168 hours. That makes 651 readings expected, so 326 stored
            // readings give about 50 percent.
            double maxNoOfReadings = Math.round(daysSinceAppStart * fifteenMinuteReadingsPerDay);
            // percentage complete, capped at 100%
            double percentageComplete = Math.min(100, (100.0 * glucoseData.storedReadings.size()) / maxNoOfReadings);

            // The percentage counts storedReadings, not sensorReadings, so stored readings alone
            // are enough to show coverage.
            if ((glucoseData.sensorReadings.size() == 0) && (transientReadings.size() == 0) && (percentageComplete == 0)) {
                // No coverage, so nothing is shown
                currentView.showNoData();
            } else {
                // The average divides by the period's day count, which gives Infinity or NaN when
                // that count is 0; both figures are rounded before display.
                currentView.showCoverage(
                        glucoseData.sensorReadings.size(),
                        transientReadings.size(),
                        Math.round(
                                avgReadingsPerDay
                        ),
                        Math.round(
                                percentageComplete
                        ),
                        glucoseData.range

                );
            }
        }
    }
}
