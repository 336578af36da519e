/*
 * Loads the stored readings once, off the main thread, and fills three reports with them: the
 * time-in-target chart, the average glucose by period and the low glucose events by period. The
 * daily summary fragment sits in its own container beside them and supplies the screen's title.
 * The pending load is kept in a field so it can be cancelled when the activity is destroyed.
 * Export draws the laid-out content view onto a single PDF page in the cache and offers it to
 * other apps through a share chooser.
 */
package com.torvodor.app.ui.reports;

import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jaldalin.app.gb.R;
import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.torvodor.app.core.App;
import com.torvodor.app.database.TorvoDorReportsFileProvider;
import com.torvodor.app.ui.common.BaseActivity;
import com.torvodor.app.ui.widget.mpchart.TimeInTargetChart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import unnamed.AverageGlucoseElementModel;
import unnamed.AverageGlucoseReportViewModel;
import unnamed.AverageGlucoseViewModel;
import unnamed.DailySummaryFragment;
import unnamed.DataManager;
import unnamed.GlucoseSettings;
import unnamed.GlucoseUnit;
import unnamed.Logger3;
import unnamed.LowGlucoseEventsPageViewModel;
import unnamed.LowGlucoseEventsReportViewModel;
import unnamed.LowGlucoseEventsViewModel;
import unnamed.PageViewModel;
import unnamed.ReportViewModel;
import unnamed.ReportViewModelHolder;
import unnamed.TimeInTargetViewModel;

/**
 * The reports' screen, opened from the home menu: it shows the daily graph, a day at a time, and the reports of the
 * stored readings of the 90 days that the daily graph covers: the time in target, and by time of day the average
 * glucose and the low glucose events (readings below the target range). Its menu's export writes what it shows as a
 * PDF into the reports' folder, and shares it through the reports' file provider.
 */
public class ReportsActivity extends BaseActivity {
    /** The reports' file provider (TorvoDorReportsFileProvider), which serves the cache's reports folder. */
    public static final String AUTHORITY = "com.jaldalin.app.gb.reports";

    /**
     * The pending readings load. Disposing it in onDestroy stops a late result from reaching
     * showReports after the views are gone.
     */
    private Disposable reports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        // A fragment is created on every start so its title can be read, but it is only added on a
        // first start. After recreation the fragment manager restores the earlier one, and adding
        // it again would stack a second copy in reports_daily.
        DailySummaryFragment daily = new DailySummaryFragment();
        setTitle(daily.getTitleResId());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.reports_daily, daily).commitNow();
        }
        DataManager dataManager = App.component.sensorServiceProvider.get();
        GlucoseSettings settings = App.component.glucoseSettingsProvider.get();
        // fromCallable defers the query until subscription and runs it on the io scheduler. The
        // readings come back on the main thread because showReports touches views. A failure is
        // only logged, so the reports stay empty.
        reports = Single.fromCallable(() -> {
                    LocalDate today = LocalDate.now();
                    // The range runs from the start of the day 89 days back to the start of
                    // tomorrow, so today is included and 90 calendar days are covered. For
                    // example, if today is the 10th, it ends at 00:00 on the 11th.
                    return dataManager.historicReadings(today.minusDays(89).toDateTimeAtStartOfDay(),
                            today.plusDays(1).toDateTimeAtStartOfDay(), false, true);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readings -> showReports(readings, settings), error -> Logger3.logError(error, "Reports not built"));
    }

    /** Shows the reports of readings against the target range and in the unit that settings hold. */
    public void showReports(List<HistoricGlucose<DateTime>> readings, GlucoseSettings settings) {
        // The bounds are read once, so all three reports use the same target range and unit.
        double low = settings.targetLow.get();
        double high = settings.targetHigh.get();
        GlucoseUnit unit = settings.getUnitOfMeasure();
        ((TimeInTargetChart) findViewById(R.id.time_in_target_chart)).setData(new TimeInTargetViewModel(readings, low, high).barData());

        AverageGlucoseReportViewModel average = new AverageGlucoseReportViewModel(
                new AverageGlucoseViewModel(readings, low, high, unit), new PageViewModel(getString(R.string.average_glucose)));
        StringBuilder averages = new StringBuilder();
        // Each element gives one line of the average glucose text. An element with an empty title
        // shows a dash instead of a value and unit, and its x, cast to int, fills the number in
        // report_period_line.
        for (AverageGlucoseElementModel element : ((AverageGlucoseViewModel) average.getViewModel()).getElements()) {
            String value = element.getTitle().isEmpty() ? "–" : element.getTitle() + " " + unit.displayName(this);
            averages.append(getString(R.string.report_period_line, (int) element.getX(), value)).append('\n');
        }
        ((TextView) findViewById(R.id.average_glucose_title)).setText(average.getPageViewModel().getTitle());
        ((TextView) findViewById(R.id.average_glucose_text)).setText(averages.toString().trim());

        // The total is written first, then one line per entry of the events-per-period array.
        ReportViewModelHolder<ReportViewModel<Object>, PageViewModel> lows = new LowGlucoseEventsReportViewModel(new LowGlucoseEventsViewModel(readings, low),
                new LowGlucoseEventsPageViewModel(getString(R.string.low_glucose_events)));
        LowGlucoseEventsViewModel events = (LowGlucoseEventsViewModel) lows.getViewModel();
        StringBuilder lowText = new StringBuilder(getString(R.string.low_glucose_events_total, events.getTotalEvents()));
        for (int period = 0; period < events.getEventsPerPeriod().length; period++) {
            // Each entry is labelled with its index times three, so index 0 reads 0 and index 2
            // reads 6.
            lowText.append('\n').append(getString(R.string.report_period_line, period * 3, String.valueOf(events.getEventsPerPeriod()[period])));
        }
        ((TextView) findViewById(R.id.low_glucose_events_title)).setText(lows.getPageViewModel().getTitle());
        ((TextView) findViewById(R.id.low_glucose_events_text)).setText(lowText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reports, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the export item is handled here; every other item goes to the superclass.
        if (item.getItemId() != R.id.menu_export) {
            return super.onOptionsItemSelected(item);
        }
        try {
            // The file is exposed as a content URI under AUTHORITY, and the read-permission flag
            // lets the chosen app open it. If writing fails with an IOException, the error is
            // logged and nothing is shared, but the item still counts as handled.
            Uri report = FileProvider.getUriForFile(this, AUTHORITY, exportReport());
            Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, report)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, item.getTitle()));
        } catch (IOException e) {
            Logger3.logError(e, "Report not exported");
        }
        return true;
    }

    /**
     * Writes the reports as shown on one PDF page of their size into the reports' folder, named by the report's name
     * (the name the provider shows), the separator and the time.
     */
    public File exportReport() throws IOException {
        View content = findViewById(R.id.reports_content);
        PdfDocument document = new PdfDocument();
        try {
            // The page takes the view's current pixel size, so the view draws onto it unscaled.
            // The single page is numbered 1.
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(content.getWidth(), content.getHeight(), 1).create());
            content.draw(page.getCanvas());
            document.finishPage(page);
            File folder = new File(getCacheDir(), "reports");
            // mkdirs returns false when the folder already exists, so its result is ignored. If
            // the folder cannot be made, opening the stream throws, and that is reported as an
            // IOException to the caller.
            folder.mkdirs();
            // The millisecond timestamp gives each export its own file name instead of overwriting
            // the previous one.
            File file = new File(folder, getString(R.string.reports_file_name) + TorvoDorReportsFileProvider.separator
                    + System.currentTimeMillis() + ".pdf");
            // try-with-resources closes the stream before the file is returned.
            try (OutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            return file;
        } finally {
            // The document is closed in finally, so its pages are released whether writing
            // succeeded or threw.
            document.close();
        }
    }

    @Override
    protected void onDestroy() {
        reports.dispose();
        super.onDestroy();
    }
}
