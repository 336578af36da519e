/*
 * Builds one of three setting objects chosen by kind: 0 gives an EnabledSetting, 1 an
 * OptionSetting, and any other kind a TreatmentDecisionsSetting. Each get() creates a new object
 * and fills its source field with a value fetched from the wrapped provider on that call.
 */
package unnamed;

import com.torvodor.app.ui.settings.EnabledSetting;
import com.torvodor.app.ui.settings.OptionSetting;

public final class SettingsFactory implements DependencyProvider {
    public final int kind;
    public final DependencyProvider provider;

    public SettingsFactory(DependencyProvider dependencyProvider, int kind) {
        this.kind = kind;
        this.provider = dependencyProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                EnabledSetting enabledSetting = new EnabledSetting();
                // The provider's result must be a ValueHolder2, or this cast throws
                // ClassCastException; the same holds for the other two kinds.
                enabledSetting.source = (ValueHolder2) this.provider.get();
                return enabledSetting;
            case 1:
                OptionSetting optionSetting = new OptionSetting();
                optionSetting.source = (ValueHolder2) this.provider.get();
                return optionSetting;
            default:
                TreatmentDecisionsSetting treatmentDecisionsSetting = new TreatmentDecisionsSetting();
                treatmentDecisionsSetting.enabledSource = (ValueHolder2) this.provider.get();
                return treatmentDecisionsSetting;
        }
    }
}
