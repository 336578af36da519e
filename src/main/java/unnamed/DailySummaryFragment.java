/*
 * Shows a glucose line chart for one day at a time within a 90-day window ending today. loadData
 * loads a chart model on an I/O thread, combines it with clicks on the date picker bar and
 * delivers the result to DailySummaryObserver on the main thread. buildChartModel builds that
 * model from a graph report plus the distinct days that have readings or notes, which limit the
 * days that can be picked. displayChart draws the chart and shows the previous/next buttons only
 * while there is room to move inside the window. The viewed day is saved to and restored from the
 * instance state bundle under one key, and onDestroyView disposes the subscription made in
 * loadData.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.jaldalin.app.gb.R;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.ui.charts.components.llLineChart.LLLineChartView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.Period;

public class DailySummaryFragment extends ChartFragment implements DayPickerDialog.Listener {

    /**
     * Assigned in the static initializer rather than inline, so it is not a compile-time constant
     * and reading it from SelectorFunction initializes this class.
     */
    public static final int ZERO_INDEX;

    static {
        ZERO_INDEX = 0;
    }

    public ImageView datePicker;
    public LinearLayout datePickerBar;
    public LLLineChartView chartView;
    public ImageButton backButton;
    public ImageButton forwardButton;
    public LambdaObserver chartSubscription;
    /**
     * Midnight of the day the fragment was constructed; it is never refreshed, so loadData,
     * displayChart and the default day in onViewCreated all stay anchored to that day.
     */
    public final DateTime today = new DateTime(Clock.now()).withTimeAtStartOfDay();

    /**
     * The component must be an AppComponent or the cast throws; the analytics provider is read
     * twice, once for eventTracker and once for baseEventTracker.
     */
    @Override
    public final void inject(AppInjector component) {
        AppComponent impl = (AppComponent) component;
        appState = impl.appStateProvider.get();
        eventTracker = impl.analyticsProvider.get();
        glucoseSettings = impl.glucoseSettingsProvider.get();
        dataManager = impl.sensorServiceProvider.get();
        baseEventTracker = impl.analyticsProvider.get();
    }

    @Override
    public final Observable<ChartRange> observeChartRange() {
        return dateNavigator.mapRange(new RangeSelector(14));
    }

    @Override
    public final void loadData() {
        // The chart is populated with null data before the asynchronous load below delivers a
        // model.
        DailyChartHelper.populateChart(requireContext(), chartView, null);

        datePicker.setVisibility(View.VISIBLE);
        rangeLabel.setVisibility(View.GONE);

        // The window runs from midnight 89 days back to midnight tomorrow; with today as day D it
        // covers days D-89 through D, 90 days in all.
        DateTime startDate = today.minusDays(89);
        DateTime endDate = today.plusDays(1);

        // Clicks on the date picker bar are combined with the loaded chart model
        // and passed on to the observer for the covered date range.
        LocalDate startLocalDate = startDate.toLocalDate();
        LocalDate endLocalDate = endDate.toLocalDate();
        LinearLayout pickerBar = datePickerBar;
        pm1.g(pickerBar, "$this$clicks");
        // Click events on the picker bar are subscribed to on the main thread, as Android view
        // listeners must be set there.
        Observable<Unit> dateSelected = new ViewClickObservable(pickerBar).subscribeOn(AndroidSchedulers.mainThread());
        // Only one range is emitted here, so each loadData call loads the chart model once.
        Observable reading = Observable.just(new ChartRange(startDate, endDate, Period.hours(24), 7, TimeZoneMode.LOCAL))
                .flatMap(new ChartModelLoader(9, this)).flatMap(new ChartModelMapper(8));
        Scheduler scheduler = Schedulers.io();

        // combineLatest emits nothing until both the clicks and the loaded model have produced a
        // value, then emits again on every later click, paired with the latest model.
        Observable reading1 = Observable.combineLatest(dateSelected, reading.subscribeOn(scheduler), new ClickCombiner(13));
        DateRangeFilter rangeFilter = new DateRangeFilter(1, startLocalDate, endLocalDate);
        reading1.getClass();
        // Loading and filtering run on the I/O scheduler, and results are observed on the main
        // thread so the observer can touch views.
        Observable chartObservable = reading1.map(rangeFilter).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
        DailySummaryObserver observer = new DailySummaryObserver(this, startLocalDate, endLocalDate);
        Consumer<Throwable> errorConsumer = Functions.ON_ERROR_MISSING;
        // Errors go to RxJava's missing-error-handler consumer, which reports them to the global
        // error handler instead of to the observer.
        LambdaObserver subscriber = new LambdaObserver<>(observer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        chartObservable.subscribe(subscriber);
        // Kept so onDestroyView can dispose the chain; a second loadData call replaces the
        // reference without disposing the previous one.
        chartSubscription = subscriber;
    }

    @Override
    public final Observable<ChartModel> buildChartModel(ChartRange range) {
        // Only the end of the range is used for the report; the 90-day window for available days
        // is computed separately below.
        Duration duration = StringBuilderFactory.graphDuration(4);
        DateTime end = range.getEnd();
        range.period.getDays();
        // Target limits are stored as numbers, read as floats and widened to double for the report
        // builder.
        double targetHigh = glucoseSettings.targetHigh.get().floatValue();
        double targetLow = glucoseSettings.targetLow.get().floatValue();
        GlucoseUnit unit = glucoseSettings.getUnitOfMeasure();
        DataManager dataManager = this.dataManager;
        pm1.f(end, "end");
        pm1.f(unit, "UOM");
        pm1.f(dataManager, "dataManager");
        requireContext();
        Logger3.debug(StringBuilderFactory.graphName(4) + ": Getting ReportModel");
        GraphData report = GraphModel.Companion.build(4, end, targetLow, targetHigh, null, null, unit, duration,
                dataManager, false, null);
        Date now = new Date();
        TimeZone defaultZone = TimeZone.getDefault();
        pm1.e(defaultZone, "getDefault()");
        // The window is rebuilt from the current date in the device's default time zone, so it
        // does not depend on the requested range.
        DateTimeZone zone = DateTimeZone.forTimeZone(defaultZone);
        LocalDate currentDay = new LocalDate(now, zone);
        DateTime rangeStart = currentDay.minusDays(89).toDateTimeAtStartOfDay();
        DateTime rangeEnd = currentDay.plusDays(1).toDateTimeAtStartOfDay();
        Boolean falseValue = Boolean.FALSE;
        Boolean trueValue = Boolean.TRUE;
        List<HistoricGlucose<DateTime>> historic = dataManager.historicReadings(rangeStart, rangeEnd, falseValue, trueValue);
        pm1.e(historic, "parameters.dataManager.h\u2026       true\n            )");
        // Readings are sorted by their comparators before their local timestamps are collected, so
        // within each list days appear in time order.
        Iterable sortedHistoric = CollectionsKt.sortedWith(historic, new HistoricGlucoseComparator<>());
        List<RealTimeGlucose<DateTime>> realTime = dataManager.realTimeReadings(rangeStart, rangeEnd, falseValue, trueValue);
        pm1.e(realTime, "parameters.dataManager.r\u2026       true\n            )");
        Iterable sortedRealTime = CollectionsKt.sortedWith(realTime, new RealTimeGlucoseComparator<>());
        Iterable notes = dataManager.getNotesBetween(rangeStart, rangeEnd, falseValue);
        // collectionSizeOrDefault returns the size for a Collection and 10 otherwise; it only
        // sizes the ArrayList.
        int historicSize = CollectionsKt.collectionSizeOrDefault(sortedHistoric, 10);
        ArrayList historicTimes = new ArrayList<>(historicSize);
        for (HistoricGlucose glucose : (Iterable<HistoricGlucose>) sortedHistoric) {
            historicTimes.add((DateTime) glucose.getTimestampLocal());
        }
        int realTimeSize = CollectionsKt.collectionSizeOrDefault(sortedRealTime, 10);
        ArrayList realTimeTimes = new ArrayList<>(realTimeSize);
        for (RealTimeGlucose glucose : (Iterable<RealTimeGlucose>) sortedRealTime) {
            realTimeTimes.add((DateTime) glucose.getTimestampLocal());
        }
        // plus keeps order: real-time timestamps first, then historic ones.
        List glucoseTimes = CollectionsKt.plus(realTimeTimes, historicTimes);
        pm1.e(notes, "notes");
        int notesSize = CollectionsKt.collectionSizeOrDefault(notes, 10);
        ArrayList noteTimes = new ArrayList<>(notesSize);
        for (NoteEntity note : (Iterable<NoteEntity>) notes) {
            pm1.e(note, "it");
            noteTimes.add(GraphFunctionsKt.noteTime(note, true));
        }
        // Note times come first, so a day with only a note still appears, placed according to its
        // note.
        List allTimes = CollectionsKt.plus(noteTimes, glucoseTimes);
        // distinct days that have glucose readings or notes, in order of first appearance
        Set days = new LinkedHashSet<>();
        for (DateTime time : (List<DateTime>) allTimes) {
            // Each timestamp is truncated to its calendar day; a note and two readings on the same
            // day yield one entry, because the LinkedHashSet drops duplicates and keeps first-seen
            // order.
            LocalDate day = time.withTimeAtStartOfDay().toLocalDate();
            pm1.e(day, "current.withTimeAtStartOfDay().toLocalDate()");
            days.add(day);
        }
        List dayList = CollectionsKt.toList(days);
        // The list of days becomes an AvailableDaysConstraint that travels with the chart data in
        // the returned model.
        AvailableDays availableDays = new AvailableDays(dayList);
        Context context = requireContext();
        pm1.f(context, "context");
        DailyChartHelper.Companion.getClass();
        ChartData chartData = DailyChartHelper.Companion.buildChartData(context, report);
        AvailableDaysConstraint constraint = new AvailableDaysConstraint(availableDays);
        return Observable.just(new DailySummaryChartModel(chartData, constraint));
    }

    @Override
    public final void displayChart(ChartModel model) {
        ChartData chartData = (ChartData) model.getChartData();
        DailyChartHelper.populateChart(requireContext(), chartView, chartData);
        LocalDate currentDay = dateNavigator.getCurrentDay().toLocalDate();
        LocalDate minDate = today.toLocalDate().minusDays(89);

        // Example: viewing today disables next; viewing today minus 89 days disables previous; any
        // day in between enables both.
        boolean canGoNext = currentDay.isBefore(today.toLocalDate());
        boolean canGoPrevious = currentDay.isAfter(minDate);

        nextButton.setClickable(canGoNext);
        // INVISIBLE rather than GONE keeps the button's layout space, so the header does not shift
        // when a button hides.
        nextButton.setVisibility(canGoNext ? View.VISIBLE : View.INVISIBLE);
        previousButton.setClickable(canGoPrevious);
        previousButton.setVisibility(!canGoPrevious ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onDateSelected(DayPickerDialog.Selection date) {
        int year = date.day.getYear();
        int month = date.day.getMonthOfYear();
        int day = date.day.getDayOfMonth();
        // The selection is rebuilt as a LocalDate and shown from its start of day in the default
        // zone.
        showDate(new LocalDate(year, month, day).toDateTimeAtStartOfDay());
    }

    @Override
    public final void onDestroyView() {
        // Disposing stops the load and click chain so it cannot deliver into views that are being
        // destroyed.
        DisposableHelper.dispose(chartSubscription);
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle b) {
        // save the day currently being viewed
        b.putSerializable("DailySummaryCurrentDay", dateNavigator.getCurrentDay().toLocalDate());
    }

    @Override
    public final void onViewCreated(View view, Bundle data) {
        super.onViewCreated(view, data);
        Logger3.debug("View: %s", view);

        // View fields are looked up only when a view is supplied; the listener setup below needs
        // backButton and forwardButton to have been found.
        if (view != null) {
            chartView = (LLLineChartView) view.findViewById(R.id.glucose_line_chart);
            datePicker = (ImageView) view.findViewById(R.id.date_picker);
            datePickerBar = (LinearLayout) view.findViewById(R.id.date_picker_bar);
            backButton = (ImageButton) view.findViewById(R.id.exit_button);
            forwardButton = (ImageButton) view.findViewById(R.id.forward_button);
        }

        Logger3.debug("backButton: %s", backButton);
        Logger3.debug("forwardButton: %s", forwardButton);

        backButton.setOnClickListener(new ClickHandler(16, this));
        forwardButton.setOnClickListener(new ViewClickListener(13, this));

        LocalDate day = null;
        // previousButton and nextButton are not assigned here; SelectorFunction mode 1 maps each
        // to its drawable, or null for a null button, and DrawableConsumer receives each result.
        Stream.of(new ImageButton[]{previousButton, nextButton})
                .map(new SelectorFunction(1))
                .forEach(new DrawableConsumer());

        // show the appropriate date
        if (data != null) {
            day = (LocalDate) data.getSerializable("DailySummaryCurrentDay");
        }
        // A day saved by onSaveInstanceState is restored; otherwise the fragment opens on today.
        showDate(day != null ? day.toDateTimeAtStartOfDay() : today);
    }

    /**
     * The resource getters below supply fixed ids for the icon, info dialog title and message,
     * screen title and layout.
     */
    @Override
    public final int getIconResId() {
        return R.drawable.ic_daily_graph;
    }

    @Override
    public final int getInfoMessageResId() {
        return R.string.daily_info_msg;
    }

    @Override
    public final int getInfoTitleResId() {
        return R.string.daily_info_title;
    }

    @Override
    public final int getTitleResId() {
        return R.string.daily_graph;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_stats_glucose_chart;
    }
}
