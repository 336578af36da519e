/*
 * Fetches, downloads and stores the app's configuration and manual files for the current
 * major.minor version. The constructor takes the config name from App.config and, in dev mode,
 * reads a bundled asset config into localConfig. checkUpdate requests the remote config through
 * LabelingApi and hands each successful result to ConfigResponseHandler before mapping it. The
 * download methods wrap tasks in Single.fromCallable, so no work runs until the caller subscribes.
 * Stored state lives in preference keys that include the version and in files under
 * filesDir/<version>.
 */
package unnamed;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.torvodor.app.core.App;
import com.torvodor.app.ui.common.WebViewActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.regex.Matcher;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Response;

public final class ConfigManager implements ConfigStore {

    public String configName;

    // Major.minor part of the app version, used in file paths and preference keys
    public static final String version;

    static {
        // The version is parsed once, at class load; a string the pattern rejects throws here, and
        // class initialization fails.
        Matcher matcher = AppUtils.VERSION_PATTERN.matcher("2.11.1");
        if (!matcher.matches()) {
            throw new RuntimeException("version is not in x.y.z format");
        }
        String major = matcher.group(1);
        String minor = matcher.group(2);
        version = major + "." + minor;
    }

    public final Context context;
    public final PreferenceStore prefs;
    public final LabelingApi api;
    public String localConfig;

    public ConfigManager(
            App app,
            PreferenceStore preferences,
            LabelingApi labelingApi,
            Boolean isDev
    ) {
        context = app;
        prefs = preferences;
        api = labelingApi;
        AppUtils.getAppName();
        // configName picks both the bundled asset file and the config name sent to the server in
        // checkUpdate.
        configName = App.config.getString(20);
        localConfig = null;
        // isDev is unboxed here, so it must not be null.
        if (isDev) {
            // A missing or unreadable asset is rethrown as a RuntimeException, so construction
            // fails instead of leaving localConfig null.
            try (InputStream inputStream = app.getAssets().open(
                    String.format("config/%s_config.json", configName)
            )) {
                StringWriter writer = new StringWriter();
                Reader reader = new InputStreamReader(inputStream, Charset.defaultCharset());
                char[] buffer = new char[8192];
                int read;
                // The reader copies 8192 chars at a time until read returns -1, so the whole file
                // ends up in the writer.
                while ((read = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, read);
                }
                localConfig = writer.toString();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public final Single<Boolean> checkUpdate() {
        // The local config is only logged; the remote request below is still made.
        if (localConfig != null) {
            Logger3.info("Using local config: \n" + localConfig);
        }
        Single<String> configRequest = api.fetchConfig(AppUtils.getAppName(), version, configName);
        // doOnSuccess runs the handler as a side effect on the fetched string, before map
        // transforms it for the subscriber.
        Single<String> handledRequest = configRequest.doOnSuccess(new ConfigResponseHandler(0, this));
        return handledRequest.map(new ResultFunctions(4));
    }

    @Override
    public final Single fetchManual(String manualUrl, WebViewActivity.ProgressListener listener) {
        // Errors thrown by the task reach the subscriber as onError, and the map step then runs
        // only on success.
        return Single.fromCallable(new ManualDownloadTask(this, manualUrl, listener)).map(new ResultFunctions(0));
    }

    @Override
    public final Single downloadConfig(ConfigType config, WebViewActivity.ProgressListener listener) {
        // Unlike fetchManual, the task's result is emitted unmapped.
        return Single.fromCallable(new ConfigDownloadTask(1, this, config, listener));
    }

    @Override
    public final boolean hasConfig() {
        return getAppConfigPref().isSet();
    }

    @Override
    public final String getStoredConfig() {
        // When the preference is unset this returns null, not its empty-string default.
        return getAppConfigPref().isSet() ? (String) getAppConfigPref().get() : null;
    }

    // Streams the response body into a temporary zip file, reporting progress in percent
    public final File downloadZipFile(Response<ResponseBody> response, WebViewActivity.ProgressListener listener)
            throws IOException, NetworkErrorException {
        // The error body is closed before throwing so the underlying connection is released.
        if (!response.isSuccessful()) {
            if (response.errorBody() != null) response.errorBody().close();
            throw new NetworkErrorException("Server communication error, response: " + response.code());
        }
        if (response.body() == null) throw new NetworkErrorException("Null response body");

        // The temp file is never deleted here; it stays in the cache directory for the caller to
        // use.
        File tempFile = File.createTempFile("downloadedZip", ".zip", context.getCacheDir());
        try {
            try (InputStream inputStream = new BufferedInputStream(response.body().byteStream(), 8192); OutputStream outputStream = new FileOutputStream(tempFile)) {

                byte[] buffer = new byte[4096];
                long totalRead = 0;
                int progress = 0;
                int previousProgress = 0;
                long contentLength = response.body().contentLength();

                int read = 0;

                while ((read = inputStream.read(buffer)) != -1) {
                    // Percent is taken from bytes read including this chunk. With 10000 bytes in
                    // 4096-byte chunks it reports 40, 81, 100. An unknown length leaves it at 0.
                    totalRead += read;
                    if (contentLength > 0) progress = (int) (totalRead * 100 / contentLength);
                    outputStream.write(buffer, 0, read);

                    // The listener is optional and is called only when the percent changes, not
                    // once per chunk.
                    if (listener != null && previousProgress != progress) {
                        listener.onProgress(progress);
                        previousProgress = progress;
                    }
                }
            } catch (IOException e) {
                // Copy failures become unchecked, while a failure in createTempFile above still
                // propagates as IOException.
                throw new RuntimeException(e);
            }
            return tempFile;

        } finally {
            // The body is closed on every exit path, including when copying throws.
            response.body().close();
        }
    }

    public final PreferenceValue getAppConfigPref() {
        // The version is part of the key, so a new major.minor version finds no stored config.
        return new PreferenceValue(prefs.getString("pref_app_configuration_" + version + "." + 10973, ""));
    }

    public final File getConfigFile(ConfigType config, String name) {
        // The result is filesDir/<version>/<config.id>/<name>, so each config type gets its own
        // folder per version.
        return new File(context.getFilesDir().getPath() + "/" + version + "/" + config.id + "/" + name);
    }

    public final PreferenceValue getVersionPref(ConfigType config) {
        return new PreferenceValue(prefs.getString("pref_" + config.id + "_" + version, ""));
    }

    public final File getManualFile(String name) {
        return new File(context.getFilesDir().getPath() + "/" + version + "/manual/" + name);
    }

    public final PreferenceValue manualVersionPref(String name) {
        // The key holds one stored version per manual name, within the current app version.
        return new PreferenceValue(prefs.getString("pref_manual_version_" + version + "_" + name, ""));
    }
}
