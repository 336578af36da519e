package com.torvodor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldalin.app.gb.R;
import com.torvodor.app.agreements.models.AgreementModel;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.agreements.AgreementBottomSheetFragment;
import com.torvodor.app.ui.common.AppConfigurationDownloadActivity;
import com.torvodor.app.ui.common.VersionCheckActivity;
import com.torvodor.app.ui.settings.SetupWizardActivity;
import com.torvodor.app.ui.setup.NameAndBirthDateActivity;

import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AgreementService;
import unnamed.AgreementStatus;
import unnamed.AgreementType;
import unnamed.WebApiServer;

/** The first start, from the launcher, with the web service stand-in: the checks, the setup wizard, the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    /** The web service stand-in, whose address the app takes as it is made (before each test). */
    private static WebApiServer server;

    @BeforeClass
    public static void setUp() throws Exception {
        server = new WebApiServer(0);
        System.setProperty("web.api.url", server.url());
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
        System.clearProperty("web.api.url");
    }

    /** Behind the licence check, a fresh install goes through the start, the tour, the wizard (an account created on
     * the web service, automatic readings switched on, its settings stored) and the alarm tutorial, to the home screen. */
    @Test
    public void aFreshInstallReachesTheHomeScreenThroughTheWizard() throws Exception {
        Activity home = new AppStart().walk(server);

        assertTrue(home instanceof HomeActivity);
        JsonObject account = server.accounts.get("ann@example.com");
        assertEquals("19900517", account.get("DateOfBirth").getAsString());
        assertEquals("US", account.get("Country").getAsString());
        assertTrue(App.component.viewStateProvider.get());
        assertTrue(App.component.alertToggleProvider.get().get());
        for (AgreementType type : new AgreementType[] {AgreementType.TERMS_OF_USE, AgreementType.PRIVACY_NOTICE}) {
            assertEquals(AgreementStatus.ACCEPTED, AgreementService.create(home).getAgreement(type).getStatus());
            assertEquals(1, AgreementService.create(home).getAgreement(type).getAcceptedVersion());
        }
    }

    /** Behind the licence check, a fresh install's configuration download shows the terms of use and the privacy
     * notice; declining them closes the app, and they stay unaccepted. */
    @Test
    public void aFreshInstallDecliningTheAgreementsClosesTheApp() throws Exception {
        AppStart.serve(server);
        App.component.nightModeSetting.get().set(false);
        AppConfigurationDownloadActivity download = (AppConfigurationDownloadActivity) new AppStart().until(AppStart.launch(),
                AppConfigurationDownloadActivity.class);
        AgreementBottomSheetFragment sheet = AppStart.sheet(download);
        ViewGroup rows = sheet.requireView().findViewById(R.id.agreement_rows);
        assertEquals(4, rows.getChildCount());
        assertEquals("TERMS OF USE", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("PRIVACY NOTICE", ((TextView) rows.getChildAt(2)).getText().toString());

        sheet.requireView().findViewById(R.id.agreement_decline_button).performClick();
        assertTrue(download.isFinishing());
        assertNull(shadowOf(download).getNextStartedActivity());
        assertEquals(AgreementStatus.UNKNOWN, AgreementService.create(download).getAgreement(AgreementType.TERMS_OF_USE).getStatus());
    }

    /** Behind the licence check, a start with the agreements accepted asks the web service after the configuration
     * download; an app below the lowest version that it serves says that it must be updated, and goes no further. */
    @Test
    public void aVersionBelowTheMinimumStopsAtTheUpdateMessage() throws Exception {
        AppStart.serve(server);
        for (AgreementType type : new AgreementType[] {AgreementType.TERMS_OF_USE, AgreementType.PRIVACY_NOTICE}) {
            AgreementModel accepted = App.agreementStore.getAgreement(type);
            accepted.accept(true, "en-US", 1);
            App.agreementStore.save(accepted);
        }
        server.version = 10974;
        App.component.nightModeSetting.get().set(false);
        try {
            Activity check = new AppStart().until(AppStart.launch(), VersionCheckActivity.class);
            TextView message = check.findViewById(R.id.version_message);
            for (int i = 0; i < 100 && message.getText().equals(check.getString(R.string.version_check_running)); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(check.getString(R.string.version_update_required), message.getText().toString());
            assertFalse(check.isFinishing());
            assertNull(shadowOf(check).getNextStartedActivity());
            assertTrue(App.component.enabledSetting.get().get());
        } finally {
            server.version = 1;
        }
    }

    /** The automatic readings' step, shown once an account is made, stays through a turn of the screen and goes on to
     *  the settings. */
    @Test
    public void theAutomaticReadingsStepOutlivesATurnOfTheScreen() {
        ActivityController<SetupWizardActivity> controller = Robolectric.buildActivity(SetupWizardActivity.class).setup();
        SetupWizardActivity wizard = controller.get();
        wizard.steps.getChildAt(1).performClick();
        shadowOf(wizard).receiveResult(shadowOf(wizard).getNextStartedActivity(), Activity.RESULT_OK, null);
        wizard = controller.recreate().get();
        wizard.steps.getChildAt(1).performClick();
        assertNotNull(wizard.steps.getChildAt(0).findViewById(R.id.setting_title));
    }

    /** A date of birth under the minimum age asks first; going on asks the web service, which a configuration names
     * where none answers: the failure shows its error instead of ending the app. */
    @Test
    public void aBirthDateUnderTheMinimumAgeShowsTheTooYoungChoice() throws Exception {
        SetupWizardActivity wizard = Robolectric.setupActivity(SetupWizardActivity.class);
        wizard.steps.getChildAt(1).performClick();
        NameAndBirthDateActivity names = Robolectric.buildActivity(NameAndBirthDateActivity.class,
                shadowOf(wizard).getNextStartedActivity()).setup().get();
        LocalDate born = LocalDate.now().minusYears(10);
        names.dateOfBirthInput.updateDate(born.getYear(), born.getMonthOfYear() - 1, born.getDayOfMonth());
        ((ViewGroup) names.dateOfBirthInput.getParent()).getChildAt(3).performClick();

        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(names.getString(R.string.tooYoungWarningMessage), shadowOf(choice).getMessage().toString());
        assertNull(shadowOf(names).getNextStartedActivity());

        App.component.prefsProvider.get().preferences.edit().putString("pref_app_configuration_2.11.10973",
                "{\"newYuUrl\":\"http://localhost:1/\"}").commit();
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == choice; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(choice, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(names).getNextStartedActivity());
    }
}
