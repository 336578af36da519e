package com.torvodor.app.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.SplashActivity;
import com.torvodor.app.ui.account.AccountLoginActivity;
import com.torvodor.app.ui.setup.NameAndBirthDateActivity;

import unnamed.AutomaticGlucoseTutorialFragment;
import unnamed.DependencyProvider;
import unnamed.ValueHolder2;

/**
 * The setup wizard, which the first start goes on to once its agreements are accepted: the account (signed in to, or
 * created through the name and date of birth screen), then the automatic readings' step, which switches them on, then
 * the settings whose being stored marks the setup done, shown with the values that they hold; going on stores them,
 * and the app's start goes on.
 */
public class SetupWizardActivity extends AppCompatActivity {
    public static final int STATIC_INIT = 0;
    public static final int REQUEST_ACCOUNT = 1;
    /** ConfigKeys' index of CountryCode. */
    public static final int COUNTRY_CODE = 20;

    public LinearLayout steps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        steps = new LinearLayout(this);
        steps.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(steps);
        setContentView(scroll);
        addButton(R.string.login_button, v -> startActivityForResult(new Intent(this, AccountLoginActivity.class), REQUEST_ACCOUNT));
        addButton(R.string.setup_create_account, v -> startActivityForResult(new Intent(this, NameAndBirthDateActivity.class)
                .putExtra("country_code", App.config.getString(COUNTRY_CODE)), REQUEST_ACCOUNT));
        if (restoredStep() != null) {
            showAutomaticReadings();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACCOUNT && resultCode == RESULT_OK) {
            showAutomaticReadings();
        }
    }

    /** The automatic readings' step (AutomaticGlucoseTutorialFragment), which switches them on as it shows. */
    public void showAutomaticReadings() {
        steps.removeAllViews();
        AutomaticGlucoseTutorialFragment restored = restoredStep();
        FrameLayout page = new FrameLayout(this);
        page.setId(restored != null ? restored.getId() : View.generateViewId());
        steps.addView(page);
        AutomaticGlucoseTutorialFragment step = restored != null ? restored : new AutomaticGlucoseTutorialFragment();
        if (restored == null) {
            getSupportFragmentManager().beginTransaction().add(page.getId(), step).commitNow();
        }
        addButton(R.string.app_tour_next, v -> {
            getSupportFragmentManager().beginTransaction().remove(step).commitNow();
            showSettings();
        });
    }

    /**
     * The settings, a row each with the value it holds until it is stored; the component's rows that it builds with no
     * title (the automatic readings' and the predictive setting's) have nothing to show, but are stored all the same.
     */
    public void showSettings() {
        steps.removeAllViews();
        for (SettingsItem item : App.component.alarmSettingsItems.get()) {
            if (item.getTitle() == 0) {
                continue;
            }
            View row = getLayoutInflater().inflate(R.layout.row_setting, steps, false);
            ((TextView) row.findViewById(R.id.setting_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.setting_summary)).setText(item.getSummary(this));
            steps.addView(row);
        }
        addButton(R.string.app_tour_next, v -> storeSettings());
    }

    /** Stores each setting as it stands, which marks the setup done, and goes on with the start. */
    @SuppressWarnings("unchecked")
    public void storeSettings() {
        for (DependencyProvider<? extends ValueHolder2<?>> setting : App.component.viewStateProvider.settings) {
            ValueHolder2<Object> holder = (ValueHolder2<Object>) setting.get();
            holder.set(holder.get());
        }
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    private AutomaticGlucoseTutorialFragment restoredStep() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AutomaticGlucoseTutorialFragment) {
                return (AutomaticGlucoseTutorialFragment) fragment;
            }
        }
        return null;
    }

    private void addButton(int text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        steps.addView(button);
    }
}
