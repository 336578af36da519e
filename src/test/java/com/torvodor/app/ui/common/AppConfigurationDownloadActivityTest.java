package com.torvodor.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.torvodor.app.core.App;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ComponentFactory;
import unnamed.AppConfiguration;
import unnamed.ConfigManager;
import unnamed.LabelingApi;
import unnamed.NetworkModule;
import unnamed.PreferenceStore;
import unnamed.WebApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppConfigurationDownloadActivityTest {
    private WebApiServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("web.api.url");
        App.config = null;
        App.configStore = null;
    }

    /** At start the configuration and its manual come down from the server and are kept; then the screen ends. */
    @Test
    public void downloadsConfigurationAndManual() throws Exception {
        server = new WebApiServer(0);
        System.setProperty("web.api.url", server.url());
        JsonObject config = new JsonObject();
        config.addProperty("CountryCode", "AT");
        config.addProperty("UnitOfMeasure", "mgdl");
        server.putConfig("JaldaLinLink", "2.11", "", config);
        server.files.put("Manual/JaldaLinLink_Android_2.11__mgdl_manual_version.txt", "3");
        server.files.put("Manual/JaldaLinLink_Android_2.11__mgdl_manual.html", "<p>manual</p>");
        App app = (App) RuntimeEnvironment.getApplication();
        LabelingApi api = (LabelingApi) new ComponentFactory(new NetworkModule(), () -> NetworkModule.httpClient(() -> "en"), 1).get();
        App.config = new AppConfiguration(app.getSharedPreferences("test", 0));
        ConfigManager manager = new ConfigManager(app, new PreferenceStore(app.getSharedPreferences("test", 0)), api, false);
        App.configStore = manager;

        AppConfigurationDownloadActivity activity = Robolectric.buildActivity(AppConfigurationDownloadActivity.class).setup().get();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("AT", App.config.getString(20));
        assertEquals("3", manager.manualVersionPref().get());
        assertTrue(new File(manager.getManualFile("mgdl"), "index.html").exists());
    }
}
