package unnamed;

import com.torvodor.app.ui.common.WebViewActivity;

import io.reactivex.Single;

/**
 * The app's configuration, downloaded from the web service and kept, with the labeling and manual files; its values
 * are read through {@link AppConfiguration}.
 */
public interface ConfigStore {

    /** Fetches the configuration and keeps it; true when one is kept. */
    Single<Boolean> checkUpdate();

    /** The manual for a unit of measure, downloaded where the server has a newer one: the path of its page. */
    Single fetchManual(String manualUrl, WebViewActivity.ProgressListener listener);

    Single downloadConfig(ConfigType config, WebViewActivity.ProgressListener listener);

    boolean hasConfig();

    String getStoredConfig();

    /** An entry of the kept configuration. */
    interface Entry {
    }
}
