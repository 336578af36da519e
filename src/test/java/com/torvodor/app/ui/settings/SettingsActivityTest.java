/*
 * Checks the settings screen on Robolectric in two ways. The first test uses a list of four items
 * built by hand from the preference factory; the second uses the general settings reached from the
 * home menu. Each change goes through the UI (open a row, click a choice, press back). It is then
 * checked in the row's summary and in the stored value, read through a provider. The second test
 * also recreates the activity while a detail screen is open, and converts the target range between
 * units.
 */
package com.torvodor.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.GlucoseUnit;
import unnamed.PreferenceProvider2;
import unnamed.PreferenceStore;
import unnamed.PreferenceModule;
import unnamed.SettingsFactory;
import unnamed.TextToSpeechMode;
import unnamed.TreatmentDecisionsSetting;
import unnamed.ValueHolder2;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The setting of the kind as the component's preference factory makes it: 2 units, 5 text-to-speech, 0 automatic reading. */
    private static PreferenceProvider2 preference(int kind) {
        // An empty module subclass suffices; the store wraps the App's shared preferences, so
        // providers of the same kind read the same value.
        return new PreferenceProvider2(new PreferenceModule() {
        }, () -> new PreferenceStore(App.sharedPreferences), kind);
    }

    private static OptionSetting option(int kind, int title, Object[] options, int[] labels) {
        // Factory type 1 gives an option setting; the labels pair with the options by position.
        OptionSetting setting = (OptionSetting) new SettingsFactory(preference(kind), 1).get();
        setting.title = title;
        setting.options = options;
        setting.labels = labels;
        return setting;
    }

    @Test
    public void itemsChangeWhatTheyNameAndKeepIt() {
        // Replaced before the activity is built, so its list holds these four rows in order:
        // units, text-to-speech, automatic reading, treatment decisions.
        App.settingsItems = () -> {
            EnabledSetting reading = (EnabledSetting) new SettingsFactory(preference(0), 0).get();
            reading.title = R.string.menuAutomaticGlucoseTutorial;
            return Arrays.asList(
                    option(2, R.string.glucoseUnits, new Object[] {GlucoseUnit.MG_PER_DECILITER, GlucoseUnit.MMOL_PER_LITER},
                            new int[] {R.string.unit_mg_dl, R.string.unit_mmol_l}),
                    option(5, R.string.textToSpeech, TextToSpeechMode.values(), new int[] {R.string.textToSpeechOff, R.string.textToSpeechOn}),
                    reading, (SettingsItem) new SettingsFactory(preference(0), 2).get());
        };
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mg/dL", summary(settings, 0));
        assertEquals("Off", summary(settings, 1));
        // The treatment decisions stay closed while their source (here the automatic reading, off) says no.
        assertFalse(settings.list.getChildAt(3).isEnabled());
        // Opening the disabled row directly pushes nothing onto the back stack.
        settings.openDetail(settings.items.get(3));
        assertEquals(0, settings.getSupportFragmentManager().getBackStackEntryCount());

        change(settings, 0, 1);
        change(settings, 1, 1);
        // Choice -1 clicks the detail's single view, switching the automatic reading on.
        change(settings, 2, -1);
        assertEquals("mmol/L", summary(settings, 0));
        assertEquals("Read readings aloud", summary(settings, 1));
        assertEquals("On", summary(settings, 2));
        // Fresh providers read the stored values, so the changes are kept in shared preferences
        // and not only in the rows.
        assertEquals(GlucoseUnit.MMOL_PER_LITER, ((ValueHolder2<?>) preference(2).get()).get());
        assertEquals("ON", ((ValueHolder2<?>) preference(5).get()).get().toString());
        assertEquals(Boolean.TRUE, ((ValueHolder2<?>) preference(0).get()).get());
        // A new treatment decisions setting is expected to stay disabled even after the automatic
        // reading is switched on.
        assertFalse(new TreatmentDecisionsSetting().isEnabled());
    }

    /**
     * The target range of the general settings, opened from the home menu: kept in mg/dL (70 to 180 unset), it is
     * shown and typed in mmol/L once the unit is set to it, and a typed end is kept in mg/dL.
     */
    @Test
    public void theTargetRangeFollowsTheGlucoseUnitSet() {
        // Only created: the home activity is needed just to give the settings menu's intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        SettingsListActivity sections = Robolectric.buildActivity(SettingsListActivity.class, home.screenOf(R.id.menu_settings)).setup().get();
        sections.openSettings(0);
        // The controller is kept so the activity can be recreated below.
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class, shadowOf(sections).getNextStartedActivity()).setup();
        SettingsActivity settings = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("70–180", summary(settings, 1));

        change(settings, 0, 1);
        // 70 / 18 = 3.89 and 180 / 18 = 10 mmol/L, to a tenth
        assertEquals("3.9–10.0", summary(settings, 1));
        settings.list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The range's screen outlives a turn of the screen.
        settings = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail's first child holds the range's two fields: the low end, then the high end.
        ViewGroup ends = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.settings_detail)).getChildAt(0);
        assertEquals("3.9", ((EditText) ends.getChildAt(0)).getText().toString());
        assertEquals("10.0", ((EditText) ends.getChildAt(1)).getText().toString());
        ((EditText) ends.getChildAt(0)).setText("5.5");
        // Going back commits the typed end.
        settings.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // 5.5 mmol/L at 18.0182 mg/dL each: 99.1 mg/dL
        assertEquals(99.1, App.component.lowThresholdProvider.get().get(), 0.01);
        assertEquals("5.5–10.0", summary(settings, 1));
    }

    /** Opens a row's screen, clicks its choice (or its only view) and goes back to the list. */
    private static void change(SettingsActivity settings, int row, int choice) {
        // Idling after the click lets the detail attach before it is looked up.
        settings.list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup detail = settings.findViewById(R.id.settings_detail);
        (choice < 0 ? detail.getChildAt(0) : ((ViewGroup) detail.getChildAt(0)).getChildAt(choice)).performClick();
        settings.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String summary(SettingsActivity settings, int row) {
        // Reads the summary text of the list's row at that position.
        return ((TextView) settings.list.getChildAt(row).findViewById(R.id.setting_summary)).getText().toString();
    }
}
