/*
 * Exposes a boolean measurement flag that defaults to false and is read from the config URI once,
 * when the class is initialized.
 */
package unnamed;

import android.net.Uri;

public final class SyntheticDataFlags implements me5 {
    public static final FlagValue syntheticDataFlag;

    static {
        Uri uri = ConfigUriProvider.getUri();
        syntheticDataFlag = new FlagBuilder(uri, false, true).booleanFlag("measurement.collection.synthetic_data_mitigation", false);
    }

    @Override
    public final boolean a() {
        FlagValue flagValue = syntheticDataFlag;
        boolean bool = (Boolean) flagValue.getValue();
        return bool;
    }
}
