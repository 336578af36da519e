/*
 * Walks one install through the app's first screens in order, each step changing one piece of
 * stored state and asserting which activity the start intent names. start reads that intent from
 * the component's uploadProvider, and screen turns its component class name into a class. The
 * shared preferences and the App statics carry over from step to step within the test method, so
 * the steps only hold in this order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;

import com.torvodor.app.agreements.models.AgreementModel;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.apptour.AppTourActivity;
import com.torvodor.app.ui.common.AppConfigurationDownloadActivity;
import com.torvodor.app.ui.common.DataMigrationActivity;
import com.torvodor.app.ui.common.LicenseCheckActivity;
import com.torvodor.app.ui.common.VersionCheckActivity;
import com.torvodor.app.ui.help.AlarmTutorialActivity;
import com.torvodor.app.ui.settings.SetupWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start's choice of the first screen, through the component that the app builds at its start. */
@RunWith(RobolectricTestRunner.class)
public class StartupIntentProviderTest {

    @Test
    public void theFirstScreenFollowsWhereTheInstallStands() {
        AppComponent component = App.component;
        SharedPreferences preferences = component.prefsProvider.get().preferences;

        // With nothing stored yet, the license check comes first.
        assertEquals(LicenseCheckActivity.class, screen(component));
        // The next assertion expects data migration once both of these settings have been written,
        // even as false.
        component.nightModeSetting.get().set(false);
        component.enabledSetting.get().set(false);

        assertEquals(DataMigrationActivity.class, screen(component));
        // The migration screen is started with the action "initialCopy".
        assertEquals("initialCopy", start(component).getAction());

        // The migration flag lives in its own preference file, apart from the component's
        // preferences; commit writes it at once, so the very next screen() call sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("DataMigrationActivityPrefs", 0).edit().putBoolean("done", true).commit();
        assertEquals(AppConfigurationDownloadActivity.class, screen(component));

        // A configuration stored under this exact key is not enough on its own: the download
        // screen stays until every agreement also has an updated content path, and only then does
        // the tour follow.
        preferences.edit().putString("pref_app_configuration_2.11.10973",
                "{\"newYuUrl\":\"http://localhost/\",\"newYuDomain\":\"d\",\"Android_newYuGateway\":\"g\"}").commit();
        assertEquals(AppConfigurationDownloadActivity.class, screen(component));
        for (AgreementModel agreement : App.agreementStore.getAgreements()) {
            agreement.contentForUpdatedVersionPath = "agreement.html";
        }
        assertEquals(AppTourActivity.class, screen(component));

        // Enabling the setting sends the start to the version check instead; it is set back to
        // false straight after so that the later steps see the earlier state.
        component.enabledSetting.get().set(true);
        assertEquals(VersionCheckActivity.class, screen(component));
        component.enabledSetting.get().set(false);

        App.appTourState.setDone();
        assertEquals(SetupWizardActivity.class, screen(component));
        // The setup wizard is started with both flags, so it starts a new task and clears the old
        // one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start(component).getFlags());

        store(component.glucoseUnitProvider, component.lowThresholdProvider, component.highThresholdProvider, component.sensorStateSetting,
                component.sensorCalibrationSetting, component.hypoEnabledSetting, component.hyperEnabledSetting, component.predictiveEnabledSetting,
                component.lowAlertEnabledSetting, component.highAlertEnabledSetting, component.trendEnabledSetting, component.soundEnabledSetting);
        // Storing all twelve settings moves the start past the wizard to the alarm tutorial.
        assertEquals(AlarmTutorialActivity.class, screen(component));

        preferences.edit().putBoolean("setting_alarm_for_first_time", false).commit();
        assertEquals(HomeActivity.class, screen(component));
    }

    private static Intent start(AppComponent component) {
        // Throws ClassCastException if the provider yields anything other than an Intent.
        return (Intent) component.uploadProvider.get();
    }

    private static Class<?> screen(AppComponent component) {
        try {
            // An unknown class name fails the test as an AssertionError and not as an error in the
            // test itself.
            return Class.forName(start(component).getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    private static void store(DependencyProvider<? extends ValueHolder2<?>>... settings) {
        for (DependencyProvider<? extends ValueHolder2<?>> setting : settings) {
            ValueHolder2<Object> holder = (ValueHolder2<Object>) setting.get();
            holder.set(holder.get());
        }
    }
}
