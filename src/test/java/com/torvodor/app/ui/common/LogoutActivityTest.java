/*
 * Drives the sign-out screen under Robolectric against a WebApiServer that each test creates and
 * whose url it puts in the web.api.url system property for the app to call. Every test first signs
 * an account in, so the server holds a session for sign-out to end. The helpers start the
 * activity, run the main looper so its first dialog shows, and fetch the alert dialog that shows a
 * given message. After each test the server stops and the static App token and flags are reset,
 * because otherwise they would still be set in the next test.
 */
package com.torvodor.app.ui.common;

import static com.torvodor.app.ui.account.AccountLoginActivityTest.await;
import static com.torvodor.app.ui.account.AccountLoginActivityTest.shows;
import static com.torvodor.app.ui.account.AccountLoginActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.WebApiServer;

/** The sign-out on the component's web service, against the stand-in: the question, the server's sign-out, the data
 *  cleared, the restart. */
@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {
    private WebApiServer server;
    private App app;

    @Before
    public void setUp() throws Exception {
        server = new WebApiServer(0);
        System.setProperty("web.api.url", server.url());
        app = (App) RuntimeEnvironment.getApplication();
        server.addAccount("ann", "secret");
        // signIn comes from the account login tests; it leaves the session that noGoesHome expects
        // to outlive a refusal.
        signIn("ann", "secret");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("web.api.url");
        // App's fields are static and survive between tests, so the token, the sign-out flag and
        // the dialog flag are reset by hand.
        App.authToken = null;
        App.signOutInProgress = false;
        App.dialogShowing = false;
    }

    private LogoutActivity start() {
        LogoutActivity activity = Robolectric.setupActivity(LogoutActivity.class);
        // Running the main looper lets the question dialog, posted while the activity starts,
        // actually show.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AlertDialog shownWith(LogoutActivity activity, int message) {
        // A null result means the message is not showing yet, which lets await poll this until the
        // server's reply arrives.
        return shows(activity, message) ? ShadowAlertDialog.getLatestAlertDialog() : null;
    }

    /** Yes signs out on the server, clears the session and the settings, and its last OK starts the app again. */
    @Test
    public void signsOut() throws Exception {
        // A stored preference before sign-out means the empty-settings check below proves that
        // settings were cleared.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("alarms", true).commit();
        LogoutActivity activity = start();
        shownWith(activity, R.string.sign_out_question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shownWith(activity, R.string.signed_out_message) != null);
        assertTrue(server.sessions.isEmpty());
        // Only the session goes; the account itself stays on the server.
        assertTrue(server.accounts.containsKey("ann"));
        assertNull(App.authToken);
        assertTrue(App.appState.isSignedOut());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());

        shownWith(activity, R.string.signed_out_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK click's restart is started through the looper, so it is run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertFalse(App.signOutInProgress);
        assertTrue(activity.isFinishing());
    }

    /** No goes home and signs nothing out. */
    @Test
    public void noGoesHome() {
        LogoutActivity activity = start();
        shownWith(activity, R.string.sign_out_question).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A refused sign-out leaves the server session in place.
        assertFalse(server.sessions.isEmpty());
        assertFalse(App.dialogShowing);
    }
}
