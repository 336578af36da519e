/*
 * Runs the account login screen against a local WebApiServer, whose URL reaches the app through
 * the web.api.url system property. setUp also installs a WorkManager whose executors run tasks on
 * the calling thread. tearDown stops the server and clears the property, App.authToken and
 * App.config, because these are static and would carry over into the next test. Requests run on
 * other threads, so tests poll with await and idle the main looper between checks. Each test reads
 * the server's in-memory accounts, sessions and resets to confirm what the app sent.
 */
package com.torvodor.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.settings.SetupWizardActivity;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.GlobalScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AgreementType;
import unnamed.AutomaticGlucoseTutorialFragment;
import unnamed.ConfigDelegate;
import unnamed.WebApiServer;

/** The login screen on the component's web service, against the stand-in: login, refusals, a minor's login, reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {
    /**
     * Created in each setUp and stopped in tearDown. Tests read its accounts, sessions, files and
     * passwordResets directly.
     */
    private WebApiServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose any free port, and url() then reports the one chosen.
        server = new WebApiServer(0);
        System.setProperty("web.api.url", server.url());
        // Every test starts with key 13 set to true. A test may replace App.config with a
        // configuration that has more keys.
        App.config = new ConfigDelegate.Impl(Map.of(13, true));
        // This executor runs each task immediately on the calling thread, so queued work is done
        // before enqueueing returns.
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        // Installed as WorkManagerImpl's delegate, so the app's WorkManager lookups get this
        // instance with the immediate executors.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
            new WorkManagerTaskExecutor(now), true));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("web.api.url");
        // Clearing these keeps one test's session token and configuration from being seen by the
        // next test.
        App.authToken = null;
        App.config = null;
    }

    /** Runs the main thread until the condition holds (the requests run on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so a condition that already holds returns at
        // once. Otherwise the loop runs up to 3000 rounds of a main looper idle plus a 10 ms
        // sleep, about 30 seconds, and then fails with "timed out".
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 3000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Signs in through the component's web service, as the login screen does. */
    public static void signIn(String userName, String password) throws Exception {
        // Calls shareReport on the component's network service with the given credentials and
        // executes the call. A false result fails the assertion.
        assertTrue(App.component.networkServiceProvider.get().shareReport(GlobalScope.INSTANCE,
            RuntimeEnvironment.getApplication(), userName, password, false, false, false, true).execute());
    }

    private AccountLoginActivity start() {
        // setup drives the activity through create, start and resume and makes it visible, so its
        // views can be found.
        return Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
    }

    private static void login(Activity activity, String userName, String password) {
        ((EditText) activity.findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        // Both fields are filled before the click, so the login reads the text just set.
        activity.findViewById(R.id.login_button).performClick();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Whether the latest dialog shows, with this message. */
    public static boolean shows(Activity activity, int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns false when no dialog has been shown, when it has been dismissed, or when its
        // message differs. contentEquals compares the resource string with the dialog's
        // CharSequence message.
        return dialog != null && dialog.isShowing() && activity.getString(message).contentEquals(shadowOf(dialog).getMessage());
    }

    /** An account that the server holds, with nothing to answer, logs in and the home screen opens; the account's
     *  profile is stored. */
    @Test
    public void logsIn() throws Exception {
        // The DomainData value set here is the profile that the test later expects in
        // accountIdSetting.
        server.addAccount("ann", "secret").addProperty("DomainData", "{\"unit\":\"mgdl\"}");
        AccountLoginActivity activity = start();
        login(activity, "ann", "secret");
        // The activity finishes once the login succeeds.
        await(activity::isFinishing);
        // The server maps each token it issues to a user name, so the token the app stored must
        // map back to this account.
        assertEquals("ann", server.sessions.get(App.authToken));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The profile is stored after the finish, so it is awaited separately.
        await(() -> App.component.accountIdSetting.get().isSet());
        assertEquals("{\"unit\":\"mgdl\"}", App.component.accountIdSetting.get().get());
    }

    /** An account with the research agreement to answer gets the pen agreement's research opt-in form, its page from
     *  the configuration's values 69 and 73, which stays through a turn of the screen (a page that fails gets the retry
     *  dialog, whose Retry loads it again);
     *  opting in uploads the research and pen consents, and the sign-in goes on. */
    @Test
    public void theResearchConsentIsAskedAfterASignIn() throws Exception {
        server.addAccount("ann", "secret");
        // Each of the five agreement names is put on the server for en-US at version 1, with a
        // small HTML body.
        for (String agreement : new String[] {"TERMS_OF_USE", "PRIVACY_NOTICE", "HIPAA", "RWE", "NOVO"}) {
            server.putAgreement("TERMS_OF_USE", "en-US", agreement, 1, "<p>" + agreement + "</p>");
        }
        // Loading these into the store before the login lets the sign-in find the research
        // agreement still to be answered.
        App.agreementStore.updateBlocking("en-US");
        // With key 73's file name and the locale folder appended, the page expected is base
        // followed by en-US/consent.html.
        String base = server.url() + "Payloads/Mobile/Novo/Android/";
        server.files.put("en-US/consent.html", "<p>Research</p>");
        App.config = new ConfigDelegate.Impl(Map.of(13, true, 69, base, 73, "consent.html"));
        ActivityController<AccountLoginActivity> controller = Robolectric.buildActivity(AccountLoginActivity.class).setup();
        login(controller.get(), "ann", "secret");
        AccountLoginActivity first = controller.get();
        await(() -> first.findViewById(R.id.declineButton) != null);
        // recreate destroys and rebuilds the activity, as a screen turn would. The wait that
        // follows shows that the form survives this.
        AccountLoginActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> activity.findViewById(R.id.declineButton) != null);

        // The view id reads declineButton, but the button carries the opt-in label, as the next
        // assertion checks.
        Button optIn = activity.findViewById(R.id.declineButton);
        assertTrue(optIn.isShown());
        assertEquals(activity.getString(R.string.researchAgreement_optIn), optIn.getText().toString());
        WebView page = activity.findViewById(R.id.webView);
        assertEquals(base + "en-US/consent.html", shadowOf(page).getLastLoadedUrl());
        // Reporting a load error through the page's client makes the activity show the networking
        // error dialog.
        shadowOf(page).getWebViewClient().onReceivedError(page, null, null);
        assertTrue(shows(activity, R.string.networkingErrorMessage));
        // Retry loads the page again (the view reports its start and end), and its end closes the loading dialog
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is now the loading dialog, and the finish callback has already closed
        // it.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.loading), shadowOf(loading).getMessage().toString());
        assertEquals(base + "en-US/consent.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(loading.isShowing());
        optIn.performClick();
        // Waits until the account record on the server holds exactly two consents.
        await(() -> server.accounts.get("ann").has("Consents") && server.accounts.get("ann").getAsJsonObject("Consents").size() == 2);
        assertTrue(server.accounts.get("ann").getAsJsonObject("Consents").get("REAL_WORLD_EVIDENCE").getAsBoolean());
        assertTrue(server.accounts.get("ann").getAsJsonObject("Consents").get("NOVO_PRODUCT_SHARING").getAsBoolean());
        // The local store no longer marks the research agreement as needing acceptance.
        assertFalse(App.agreementStore.getAgreement(AgreementType.RWE).needsAcceptance());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Asked for by the setup wizard, a sign-in goes back to it, and the wizard goes on to its next step. */
    @Test
    public void aSignInForTheWizardGoesBackToIt() throws Exception {
        server.addAccount("ann", "secret");
        SetupWizardActivity wizard = Robolectric.setupActivity(SetupWizardActivity.class);
        // The wizard's first step starts the login for a result. That same intent is used to build
        // the login activity, so the login gets the wizard's extras.
        wizard.steps.getChildAt(0).performClick();
        Intent intent = shadowOf(wizard).getNextStartedActivityForResult().intent;
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
        // Marks the wizard as the calling activity, so the sign-in ends with a result instead of
        // opening home.
        shadowOf(activity).setCallingActivity(wizard.getComponentName());
        login(activity, "ann", "secret");
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result is passed back to the wizard by hand with the same intent, and the wizard
        // then shows its next fragment.
        shadowOf(wizard).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(wizard.getSupportFragmentManager().getFragments().get(0) instanceof AutomaticGlucoseTutorialFragment);
    }

    /** A wrong password and empty fields get the error dialog, a locked account the message on the password, a new
     *  device the question. */
    @Test
    public void refusalsGetTheirDialogs() throws Exception {
        server.addAccount("ann", "secret");
        // The Locked and DeviceId properties make the server refuse these two accounts in their
        // own ways.
        server.addAccount("lee", "secret").addProperty("Locked", true);
        server.addAccount("max", "secret").addProperty("DeviceId", "other-phone");
        AccountLoginActivity activity = start();

        login(activity, "ann", "wrong");
        await(() -> shows(activity, R.string.login_failed_message));
        // Dismissing the dialog before the next attempt means shows() can only match a dialog
        // raised by that attempt.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        login(activity, "", "");
        await(() -> shows(activity, R.string.login_failed_message));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Neither refused attempt created a session on the server.
        assertTrue(server.sessions.isEmpty());

        login(activity, "lee", "secret");
        // The lock message is put on the activity's errorView rather than shown in a dialog.
        await(() -> activity.errorView.getError() != null);
        assertEquals(activity.getString(R.string.account_locked_message), activity.errorView.getError().toString());

        login(activity, "max", "secret");
        await(() -> activity.deviceRegistrationDialog != null);
        assertEquals(activity.getString(R.string.changeDeviceMessage), message(activity.deviceRegistrationDialog));
        // The positive answer registers this device, so the server then holds a device id other
        // than the one set up for the account.
        activity.deviceRegistrationDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertNotEquals("other-phone", server.accounts.get("max").get("DeviceId").getAsString());
    }

    /** A minor's login asks for the parent's password; a wrong one gets an error, the right one logs the minor in. */
    @Test
    public void minorLogsInWithTheParentsPassword() throws Exception {
        // The GuardianPassword property makes the server ask for the parent step before this
        // account can log in.
        server.addAccount("kid", "own").addProperty("GuardianPassword", "parent");
        AccountLoginActivity login = start();
        login(login, "kid", "own");
        // Once the server answers, the login starts ParentPasswordActivity for a result.
        await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ParentPasswordActivity.class.getName(), intent.getComponent().getClassName());

        ParentPasswordActivity parent = Robolectric.buildActivity(ParentPasswordActivity.class, intent).setup().get();
        ((EditText) parent.findViewById(R.id.parent_password)).setText("wrong");
        parent.findViewById(R.id.parent_password_submit).performClick();
        await(() -> shows(parent, R.string.login_failed_message));
        // After a wrong password the screen stays open for another try.
        assertFalse(parent.isFinishing());

        ((EditText) parent.findViewById(R.id.parent_password)).setText("parent");
        parent.findViewById(R.id.parent_password_submit).performClick();
        await(parent::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(parent).getResultCode());
        // The new session belongs to the minor's account.
        assertEquals("kid", server.sessions.get(App.authToken));
        // Passing OK back to the login activity makes it finish.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    /** "Forgot password" sends the reset request for a known email; an unknown one shows on the email field. */
    @Test
    public void forgotPasswordSendsTheResetRequest() throws Exception {
        // The Email property lets the server match a reset request to this account.
        server.addAccount("ann", "secret").addProperty("Email", "ann@example.com");
        AccountLoginActivity activity = start();
        activity.findViewById(R.id.login_forgot_password).performClick();
        // The click shows the forgot-password dialog at once, so it is the latest dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText email = dialog.findViewById(R.id.forgot_password_email);

        email.setText("nobody@example.com");
        dialog.findViewById(R.id.forgot_password_send).performClick();
        // An unknown address is reported as an error on the email field, and no reset is recorded.
        await(() -> email.getError() != null);
        assertTrue(server.passwordResets.isEmpty());

        email.setText("ann@example.com");
        dialog.findViewById(R.id.forgot_password_send).performClick();
        await(() -> shows(activity, R.string.passwordResetSent));
        assertEquals("ann@example.com", server.passwordResets.get(0));
        // Once the reset is sent, the dialog is closed.
        assertFalse(dialog.isShowing());
    }
}
