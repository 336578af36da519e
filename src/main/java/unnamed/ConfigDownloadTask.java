/*
 * Checks the server's labeling version for one config type and, when it differs from the kept
 * version or the type's directory is missing, downloads the zip, unpacks it into that directory
 * and then records the new version. call returns the directory in every case that does not throw.
 * unzip does the unpacking; it empties the target first and deletes the downloaded zip when it
 * finishes, whether or not unpacking succeeded.
 */
package unnamed;

import com.torvodor.app.ui.common.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a labeling file set (kind 1) where the server's version differs from the kept one, unpacks it into the
 * manager's files for its type and keeps the version; gives the directory.
 */
public final class ConfigDownloadTask implements Callable<File> {
    public final int kind;
    public final ConfigManager manager;
    public final ConfigType config;
    public final WebViewActivity.ProgressListener listener;

    public ConfigDownloadTask(int kind, ConfigManager manager, ConfigType config, WebViewActivity.ProgressListener listener) {
        this.kind = kind;
        this.manager = manager;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public File call() throws Exception {
        String app = AppUtils.getAppName();
        // A null body means no version came back, so nothing is downloaded and the directory is
        // returned as it is, even if it was never filled.
        String remote = manager.api.fetchLabelingVersion(app, ConfigManager.version, manager.configName, config.id).execute().body();
        File dir = manager.getConfigFile(config, "");
        PreferenceValue<String> kept = manager.getVersionPref(config);
        if (remote != null && (!remote.equals(kept.get()) || !dir.exists())) {
            unzip(manager.downloadZipFile(manager.api.downloadLabelingZip(app, ConfigManager.version, manager.configName, config.id).execute(), listener), dir);
            // The version is stored only after unzip returns, so if the download or unpacking
            // throws, the old version is kept and the next call compares against it again.
            kept.set(remote);
        }
        return dir;
    }

    /** Unpacks a downloaded zip into a directory, emptied first, and deletes the zip. */
    public static void unzip(File zip, File dir) throws IOException {
        // Emptying the directory first keeps files from an earlier set that the new zip lacks from
        // staying beside the new ones.
        if (dir.exists()) {
            AppUtils.clearDirectory(dir);
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry may come without a directory entry for its parent, so parent
                // directories are made for each file.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } finally {
            // Deleting in finally removes the zip whether unpacking finished or threw.
            zip.delete();
        }
    }
}
