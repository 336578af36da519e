package unnamed;

import com.torvodor.app.ui.common.WebViewActivity;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Downloads the manual of a unit of measure where the server's version differs from the one kept for that unit, unpacks
 * it and keeps the version; gives the manual's directory.
 */
public final class ManualDownloadTask implements Callable<File> {
    public final ConfigManager manager;
    public final String uom;
    public final WebViewActivity.ProgressListener listener;

    public ManualDownloadTask(ConfigManager manager, String uom, WebViewActivity.ProgressListener listener) {
        this.manager = manager;
        this.uom = uom;
        this.listener = listener;
    }

    @Override
    public File call() throws Exception {
        String app = AppUtils.getAppName();
        String remote = manager.api.fetchManualVersion(app, ConfigManager.version, manager.configName, uom).execute().body();
        File dir = manager.getManualFile(uom);
        PreferenceValue<String> kept = manager.manualVersionPref(uom);
        if (remote != null && (!remote.equals(kept.get()) || !dir.exists())) {
            ConfigDownloadTask.unzip(manager.downloadZipFile(manager.api.downloadManualZip(app, ConfigManager.version, manager.configName, uom).execute(), listener), dir);
            kept.set(remote);
        }
        return dir;
    }
}
