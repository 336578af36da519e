package com.torvodor.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        return new PreferenceProvider2(new PreferenceModule() {
        }, () -> new PreferenceStore(App.sharedPreferences), kind);
    }

    private static OptionSetting option(int kind, int title, Object[] options, int[] labels) {
        OptionSetting setting = (OptionSetting) new SettingsFactory(preference(kind), 1).get();
        setting.title = title;
        setting.options = options;
        setting.labels = labels;
        return setting;
    }

    @Test
    public void itemsChangeWhatTheyNameAndKeepIt() {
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
        settings.openDetail(settings.items.get(3));
        assertEquals(0, settings.getSupportFragmentManager().getBackStackEntryCount());

        change(settings, 0, 1);
        change(settings, 1, 1);
        change(settings, 2, -1);
        assertEquals("mmol/L", summary(settings, 0));
        assertEquals("Read readings aloud", summary(settings, 1));
        assertEquals("On", summary(settings, 2));
        assertEquals(GlucoseUnit.MMOL_PER_LITER, ((ValueHolder2<?>) preference(2).get()).get());
        assertEquals("ON", ((ValueHolder2<?>) preference(5).get()).get().toString());
        assertEquals(Boolean.TRUE, ((ValueHolder2<?>) preference(0).get()).get());
        assertFalse(new TreatmentDecisionsSetting().isEnabled());
    }

    /** Opens a row's screen, clicks its choice (or its only view) and goes back to the list. */
    private static void change(SettingsActivity settings, int row, int choice) {
        settings.list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup detail = settings.findViewById(R.id.settings_detail);
        (choice < 0 ? detail.getChildAt(0) : ((ViewGroup) detail.getChildAt(0)).getChildAt(choice)).performClick();
        settings.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String summary(SettingsActivity settings, int row) {
        return ((TextView) settings.list.getChildAt(row).findViewById(R.id.setting_summary)).getText().toString();
    }
}
