/*
 * Builds the rows of the settings lists. option and toggle each take a fresh row from
 * SettingsFactory over the given source and set its title; the other methods call option with a
 * fixed title, option values and label resources.
 */
package unnamed;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.settings.EnabledSetting;
import com.torvodor.app.ui.settings.OptionSetting;
import com.torvodor.app.ui.settings.SettingsItem;

/**
 * The rows of the component's settings lists, each built by {@link SettingsFactory} over the setting it changes.
 */
public final class SettingsRows {
    private SettingsRows() {
    }

    /**
     * SettingsFactory kind 1 yields an OptionSetting, which is why this cast holds. The options
     * and labels arrays are stored by reference, so a caller that changes them later changes the
     * row.
     */
    public static SettingsItem option(DependencyProvider source, int title, Object[] options, int[] labels) {
        OptionSetting row = (OptionSetting) new SettingsFactory(source, 1).get();
        row.title = title;
        row.options = options;
        row.labels = labels;
        return row;
    }

    public static SettingsItem toggle(DependencyProvider source, int title) {
        // SettingsFactory kind 0 yields an EnabledSetting; only its title is set here.
        EnabledSetting row = (EnabledSetting) new SettingsFactory(source, 0).get();
        row.title = title;
        return row;
    }

    public static SettingsItem units(DependencyProvider source) {
        // Lists its two units and two labels explicitly, where the other rows pass their enum's
        // values().
        return option(source, R.string.glucoseUnits, new Object[] {GlucoseUnit.MG_PER_DECILITER, GlucoseUnit.MMOL_PER_LITER},
                new int[] {R.string.unit_mg_dl, R.string.unit_mmol_l});
    }

    public static SettingsItem carbUnits(DependencyProvider source) {
        return option(source, R.string.carbUnits, CarbUnit.values(), new int[] {R.string.carbUnitGrams, R.string.carbUnitServings});
    }

    public static SettingsItem scanSound(DependencyProvider source) {
        return option(source, R.string.scanSound, ScanSound.values(), new int[] {R.string.scanSoundDefault});
    }

    public static SettingsItem textToSpeech(DependencyProvider source) {
        return option(source, R.string.textToSpeech, TextToSpeechMode.values(), new int[] {R.string.textToSpeechOff, R.string.textToSpeechOn});
    }
}
