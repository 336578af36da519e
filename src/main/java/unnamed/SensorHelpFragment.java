/*
 * Shows one step of a sensor help sequence. The fragment arguments name the action and the step
 * index. stepsFor maps the action to one of two static step lists, and the chosen Step supplies
 * the image, title, HTML body text and an optional subtext. Dependencies are pulled from the
 * AppComponent providers.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldalin.app.gb.R;

import java.util.ArrayList;

public class SensorHelpFragment extends BaseFragment {

    public TextView titleView, textView, subtextView;
    public ImageView imageView;

    @Override
    public void injectDependencies(AppInjector appComponent) {
        // The injector must be an AppComponent, or the cast throws ClassCastException.
        AppComponent component = (AppComponent) appComponent;
        analytics = component.analyticsProvider.get();
        sas = component.sasProvider.get();
        settings = component.settingsProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.sensorhelp_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // A missing stepNumber means the first step. An index past the end of the chosen list
        // makes get throw IndexOutOfBoundsException, so apply accepts 0 to 9 and scan accepts 0 to
        // 2.
        final int stepNumber = arguments.getInt("stepNumber", 0);
        final String action = arguments.getString("action", null);
        final Step step = stepsFor(action).get(stepNumber);
        if (view != null) {
            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.title);
            textView = view.findViewById(R.id.text);
            subtextView = view.findViewById(R.id.subtext);
        }
        this.imageView.setImageResource(step.imageRes);
        this.titleView.setText(step.titleRes);
        String str = getString(step.textRes);
        // The body string is parsed as HTML, so markup in the resource is rendered rather than
        // shown literally.
        this.textView.setText(Html.fromHtml(str));
        final int subtextRes = step.subtextRes;
        // A subtext id of 0 means none, and then the subtext view is left untouched. Only the
        // first apply step sets one.
        if (subtextRes > 0) {
            this.subtextView.setText(subtextRes);
        }
    }

    /**
     * action must be non-null, since a switch on a null String throws NullPointerException. An
     * unrecognized action falls back to the apply-sensor steps.
     */
    public static ArrayList<Step> stepsFor(String action) {
        switch (action) {
            case "scanSensor":
                return StepLists.scanSensorSteps;
            case "applySensor":
                return StepLists.applySensorSteps;
            default:
                return StepLists.applySensorSteps;
        }
    }

    /**
     * Filled once in the static initializer. Callers of stepsFor receive these shared list
     * instances, so any change to a returned list affects every later lookup.
     */
    public static final class StepLists {

        public static final ArrayList<Step> applySensorSteps = new ArrayList<>();
        public static final ArrayList<Step> scanSensorSteps = new ArrayList<>();

        static {
            applySensorSteps.add(new Step(R.drawable.applysensor_step1, R.string.applySensorTitleStep1, R.string.applySensorTextStep1, R.string.applySensorSubTextStep1));
            applySensorSteps.add(new Step(R.drawable.applysensor_step2, R.string.applySensorTitleStep2, R.string.applySensorTextStep2, 0));
            applySensorSteps.add(new Step(R.drawable.applysensor_step3, R.string.applySensorTitleStep3, R.string.applySensorTextStep3, 0));
            applySensorSteps.add(new Step(R.drawable.applysensor_step4, R.string.applySensorTitleStep4, R.string.applySensorTextStep4, 0));
            applySensorSteps.add(new Step(R.drawable.applysensor_step5, R.string.applySensorTitleStep5, R.string.applySensorTextStep5, 0));
            applySensorSteps.add(new Step(R.drawable.applysensor_step6, R.string.applySensorTitleStep6, R.string.applySensorTextStep6, 0));
            applySensorSteps.add(new Step(R.drawable.applysensor_step7, R.string.applySensorTitleStep7, R.string.applySensorTextStep7, 0));
            applySensorSteps.add(new Step(R.drawable.applysensor_step8, R.string.applySensorTitleStep8, R.string.applySensorTextStep8, 0));
            applySensorSteps.add(new Step(R.drawable.applysensor_step9, R.string.applySensorTitleStep9, R.string.applySensorTextStep9, 0));
            applySensorSteps.add(new Step(R.drawable.applysensor_step10, R.string.applySensorTitleStep10, R.string.applySensorTextStep10, 0));
            scanSensorSteps.add(new Step(R.drawable.scanning_step1, R.string.scanSensorTitleStep1, R.string.androidScanInstruction1, 0));
            scanSensorSteps.add(new Step(R.drawable.scanning_step2, R.string.scanSensorTitleStep2, R.string.androidScanInstruction2, 0));
            scanSensorSteps.add(new Step(R.drawable.scanning_step3, R.string.scanSensorTitleStep3, R.string.scanSensorTextStep3, 0));
        }
    }

    /**
     * Holds Android resource ids for one step. subtextRes uses 0 to mean no subtext.
     */
    public static final class Step {
        public final int imageRes;
        public final int titleRes;
        public final int textRes;
        public final int subtextRes;

        public Step(int imageRes, int titleRes, int textRes, int subtextRes) {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.textRes = textRes;
            this.subtextRes = subtextRes;
        }
    }
}
