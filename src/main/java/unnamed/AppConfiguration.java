package unnamed;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The values of the configuration that {@link ConfigManager} keeps, read by the key indices of {@link ConfigKeys}.
 * Before a configuration is kept, a value reads as "", 0 or false.
 */
public final class AppConfiguration extends ConfigDelegate.Impl {
    public final SharedPreferences preferences;

    public AppConfiguration(SharedPreferences preferences) {
        super(java.util.Collections.emptyMap());
        this.preferences = preferences;
    }

    @Override
    public String getString(int key) {
        String config = preferences.getString("pref_app_configuration_" + ConfigManager.version + "." + 10973, "");
        if (config.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject(config).optString(ConfigKeys.getConfigKeyName(key), "");
        } catch (JSONException e) {
            Logger3.error(e, "Unreadable configuration");
            return "";
        }
    }

    @Override
    public float getNumber(int key) {
        String value = getString(key);
        return value.isEmpty() ? 0f : Float.parseFloat(value);
    }

    @Override
    public boolean getBoolean(int key) {
        return Boolean.parseBoolean(getString(key));
    }
}
