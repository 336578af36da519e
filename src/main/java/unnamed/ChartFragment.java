package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;

import org.joda.time.DateTime;
import org.joda.time.Period;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A report's chart screen: injected from the app's component, it shows one range at a time (the day its date
 * navigator holds), whose chart model is built off the main thread and drawn on it. Its previous and next buttons
 * and its range label are its layout's exit_button, forward_button and range_label.
 */
public abstract class ChartFragment extends Fragment {
    public AppState appState;
    public Analytics eventTracker;
    public Analytics baseEventTracker;
    public GlucoseSettings glucoseSettings;
    public DataManager dataManager;
    public final DateNavigator dateNavigator = new DateNavigator();
    public TextView rangeLabel;
    public ImageButton previousButton;
    public ImageButton nextButton;
    private Disposable chartUpdates;
    /** A chart's range unless it names its own: a day. */
    public static final Period DEFAULT_PERIOD = Period.days(1);
    /** The settings whose changes the screen follows (ChartPreferenceListener), and the display mode read from them. */
    public SharedPreferences settingsSource;
    public int displayMode;
    private ChartPreferenceListener preferenceListener;

    public abstract void inject(AppInjector component);

    /** The ranges to draw, one for each day that the navigator shows. */
    public abstract Observable<ChartRange> observeChartRange();

    /** Called once the screen's views are there and restored. */
    public abstract void loadData();

    public abstract Observable<ChartModel> buildChartModel(ChartRange range);

    public abstract void displayChart(ChartModel model);

    public abstract int getIconResId();

    public abstract int getInfoMessageResId();

    public abstract int getInfoTitleResId();

    public abstract int getTitleResId();

    public abstract int getLayoutResId();

    /** Shows the day of date. */
    public void showDate(DateTime date) {
        dateNavigator.show(date);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        inject(App.component);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rangeLabel = view.findViewById(R.id.range_label);
        previousButton = view.findViewById(R.id.exit_button);
        nextButton = view.findViewById(R.id.forward_button);
        chartUpdates = observeChartRange().observeOn(Schedulers.io()).switchMap(this::buildChartModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::displayChart, error -> Logger3.logError(error, "ChartFragment: chart not built"));
        settingsSource = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferenceListener = new ChartPreferenceListener(this);
        settingsSource.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroyView() {
        chartUpdates.dispose();
        settingsSource.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroyView();
    }
}
