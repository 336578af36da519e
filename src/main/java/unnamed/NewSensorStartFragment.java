/*
 * Fragment for starting a new sensor. Its steps are pages of a ViewFlipper. An argument flag makes
 * it open on page 1 with the back button hidden; otherwise it opens on page 0. A page index saved
 * in instance state takes precedence over both. When the view is created, it also logs error event
 * 365 if the current sensor ended early.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jaldalin.app.gb.R;
import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.torvodor.app.services.EventLogService;

import org.joda.time.DateTime;

public class NewSensorStartFragment extends BaseFragment {
    /**
     * Set to 0 in the static block.
     */
    public static final int INITIAL_VIEW_INDEX;
    private static final String SWITCH_LIBRE_LINK_DEVICE_KEY = "switchTorvoDorDevice";
    private static final String VIEW_INDEX_KEY = "viewIndex";
    public TextView howToApplyText;
    public Button backButton;
    public TextView contentText;
    public TextView howToScanText;
    public Button nextButton;
    public TextView scanTitle;
    public boolean switchTorvoDorDevice = false;
    public ViewFlipper viewFlipper;

    @Override
    public final void injectDependencies(AppInjector context) {
        // The cast assumes the injector is an AppComponent. onViewCreated calls sas, which is set
        // here.
        AppComponent injector = (AppComponent) context;
        this.analytics = injector.analyticsProvider.get();
        this.sas = injector.sasProvider.get();
        this.settings = injector.settingsProvider.get();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base view is discarded and replaced by the inflated layout.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return layoutInflater.inflate(R.layout.newsensor_start, viewGroup, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saves the flipper page for onViewCreated to restore. viewFlipper must already be bound,
        // or this throws NullPointerException.
        bundle.putInt(VIEW_INDEX_KEY, this.viewFlipper.getDisplayedChild());
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        this.contentText = (TextView) view.findViewById(R.id.text);
        this.scanTitle = (TextView) view.findViewById(R.id.content_title_scan);
        TextView applyTitle = (TextView) view.findViewById(R.id.content_title_apply);
        this.howToApplyText = (TextView) view.findViewById(R.id.howToApply);
        this.nextButton = (Button) view.findViewById(R.id.next);
        this.backButton = (Button) view.findViewById(R.id.back);
        this.howToScanText = (TextView) view.findViewById(R.id.howToScan);
        Bundle arguments = this.getArguments();
        // Without the key, switchTorvoDorDevice keeps its default of false.
        if (arguments != null && arguments.containsKey(SWITCH_LIBRE_LINK_DEVICE_KEY)) {
            this.switchTorvoDorDevice = arguments.getBoolean(SWITCH_LIBRE_LINK_DEVICE_KEY);
        }
        // Joins the two instruction strings with a single space.
        this.contentText.setText((getString(R.string.applyNewSensorDetail) + " " + getString(R.string.sensorPlacementInstruction)));
        this.howToApplyText.setOnClickListener(new ApplyClickListener(6, this));
        this.nextButton.setOnClickListener(new NextClickListener(9, this));
        this.howToScanText.setOnClickListener(new ScanClickListener(8, this));
        // In switch mode, the back button is hidden and gets no listener, and the flipper skips
        // straight to page 1.
        if (this.switchTorvoDorDevice) {
            this.scanTitle.setText(R.string.scanSensor);
            this.backButton.setVisibility(View.GONE);
            this.viewFlipper.setDisplayedChild(1);
        } else {
            this.backButton.setOnClickListener(new BackClickListener(7, this));
            this.viewFlipper.setDisplayedChild(0);
        }

        // Runs after the flag-based choice, so a page restored after recreation overrides it.
        if (bundle != null && bundle.containsKey(VIEW_INDEX_KEY)) {
            this.viewFlipper.setDisplayedChild(bundle.getInt(VIEW_INDEX_KEY));
        }

        // Logs an event when the current sensor has been terminated.
        Sensor<DateTime> instance = this.sas.getCurrentSensor();
        // No sensor counts as not terminated, and nothing is logged.
        if (instance == null || !instance.getEndedEarly()) {
            return;
        }
        // Throws IllegalStateException if the fragment is not attached to a context.
        Context context = requireContext();
        EventCode.Severity.Companion companion = EventCode.Severity.Companion;
        EventLogService.logError(context, 365);
    }

    static {
        INITIAL_VIEW_INDEX = 0;
    }
}
