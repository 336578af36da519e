package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.torvodor.app.core.App;
import com.torvodor.app.ui.common.DataMigrationActivity;
import com.torvodor.app.ui.common.LicenseCheckActivity;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.GlobalScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's dependency graph, built as the app builds it at its start. */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {
    App app;
    Map<Integer, Object> config = new HashMap<>();
    AppComponent component;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        App.config = new ConfigDelegate.Impl(config);
        AppComponent.Builder builder = new AppComponent.Builder();
        builder.appModule = new AppModule(app);
        component = builder.build();
    }

    @After
    public void tearDown() {
        App.authToken = null;
    }

    /** On a fresh install the start goes to the licence check, and behind it to the initial copy of the sensor data,
     * over the providers it reaches. */
    @Test
    public void aFreshInstallStartsWithTheInitialCopy() {
        assertEquals(LicenseCheckActivity.class.getName(), ((Intent) component.uploadProvider.get()).getComponent().getClassName());
        component.nightModeSetting.get().set(false);
        Intent intent = (Intent) component.uploadProvider.get();
        assertEquals(DataMigrationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("initialCopy", intent.getAction());

        assertNull(component.sasProvider.get().getCurrentSensor());
        assertSame(component.appPrefsProvider.get(), component.appPrefsProvider.get());
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), component.prefsProvider.get().preferences);
        assertFalse(component.configStoreProvider.get().hasConfig());
        assertFalse(component.networkServiceProvider.get().isConnected());
        assertTrue(component.networkReachableProvider.get());
    }

    /** The web service is the configured server's, under the configured domain and gateway. */
    @Test
    public void theWebServiceSignsInAtTheConfiguredServer() throws Exception {
        WebApiServer server = new WebApiServer(0);
        try {
            server.addAccount("ann", "secret");
            component.prefsProvider.get().preferences.edit().putString("pref_app_configuration_2.11.10973",
                    "{\"newYuUrl\":\"" + server.url() + "\",\"newYuDomain\":\"d\",\"Android_newYuGateway\":\"g\"}").commit();
            assertTrue(component.networkServiceProvider.get().shareReport(GlobalScope.INSTANCE, app, "ann", "secret", false, false, false, true).execute());
            assertTrue(component.networkServiceProvider.get().isConnected());
        } finally {
            server.stop();
        }
    }

    /** A sensor serial is known when it starts as a product type that the configuration names; a dismissed
     * notification stored under another type reads as none. */
    @Test
    public void serialsAndTheLastDismissedNotification() {
        config.put(39, "P0");
        config.put(38, "NONE");
        component.sensorSerialProvider.get().set("0ABCDEFGHIJ");
        assertTrue(component.isSerialRecognized());
        component.sensorSerialProvider.get().set("3ABCDEFGHIJ");
        assertFalse(component.isSerialRecognized());
        component.sensorSerialProvider.get().set("0ABC");
        assertFalse(component.isSerialRecognized());

        component.prefsProvider.get().preferences.edit().putInt("pref_last_dismissed_notification_v2", 3).commit();
        PreferenceValue last = component.getLastDismissedNotification();
        assertEquals(SensorNotificationType.NONE, last.get());
        last.set(SensorNotificationType.READY);
        assertEquals(SensorNotificationType.READY, component.getLastDismissedNotification().get());
    }
}
