package com.torvodor.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.GlucoseUnit;
import unnamed.PreferenceStore;
import unnamed.PreferenceValue;
import unnamed.SettingsFactory;
import unnamed.SharedPreferenceFlow;
import unnamed.TreatmentDecisionsSetting;
import unnamed.ValueHolder2;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The glucose unit as the app keeps it, under its name. */
    private static final SharedPreferenceFlow.Accessor<GlucoseUnit> UNIT = new SharedPreferenceFlow.Accessor<GlucoseUnit>() {
        @Override
        public GlucoseUnit read(String key, SharedPreferences preferences, GlucoseUnit defaultValue) {
            return GlucoseUnit.valueOf(preferences.getString(key, defaultValue.name()));
        }

        @Override
        public void write(String key, GlucoseUnit value, SharedPreferences.Editor editor) {
            editor.putString(key, value.name());
        }
    };

    private static ValueHolder2<GlucoseUnit> units() {
        return new PreferenceValue<>(new PreferenceStore(App.sharedPreferences)
                .objectPreference("KEY_GLUCOSE_UNITS_V2", GlucoseUnit.MG_PER_DECILITER, UNIT));
    }

    private static ValueHolder2<Boolean> automaticReading() {
        return new PreferenceValue<>(new PreferenceStore(App.sharedPreferences)
                .booleanPreference("pref_automatic_glucose_reading", PreferenceStore.DEFAULT_FLAG));
    }

    @Test
    public void itemsChangeWhatTheyNameAndKeepIt() {
        App.settingsItems = () -> {
            OptionSetting unit = (OptionSetting) new SettingsFactory(SettingsActivityTest::units, 1).get();
            unit.title = R.string.glucoseUnits;
            unit.options = new Object[] {GlucoseUnit.MG_PER_DECILITER, GlucoseUnit.MMOL_PER_LITER};
            unit.labels = new int[] {R.string.unit_mg_dl, R.string.unit_mmol_l};
            EnabledSetting reading = (EnabledSetting) new SettingsFactory(SettingsActivityTest::automaticReading, 0).get();
            reading.title = R.string.menuAutomaticGlucoseTutorial;
            ValueHolder2<Boolean> off = new PreferenceValue<>(new PreferenceStore(App.sharedPreferences).booleanPreference("off", false));
            return Arrays.asList(unit, reading, (SettingsItem) new SettingsFactory(() -> off, 2).get());
        };
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mg/dL", summary(settings, 0));

        settings.list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup choices = (RadioGroup) ((ViewGroup) settings.findViewById(R.id.settings_detail)).getChildAt(0);
        choices.getChildAt(1).performClick();
        settings.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mmol/L", summary(settings, 0));
        assertEquals(GlucoseUnit.MMOL_PER_LITER, units().get());

        settings.list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((Switch) ((ViewGroup) settings.findViewById(R.id.settings_detail)).getChildAt(0)).performClick();
        settings.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("On", summary(settings, 1));
        assertEquals(Boolean.TRUE, automaticReading().get());

        // The treatment decisions stay closed while their source says no.
        assertFalse(settings.list.getChildAt(2).isEnabled());
        settings.openDetail(settings.items.get(2));
        assertEquals(0, settings.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(new TreatmentDecisionsSetting().isEnabled());
    }

    private static String summary(SettingsActivity settings, int row) {
        return ((TextView) settings.list.getChildAt(row).findViewById(R.id.setting_summary)).getText().toString();
    }
}
