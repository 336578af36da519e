/*
 * Runs the account deletion flow through its navigation graph. The screen is opened from the
 * settings list's row, and the info destination's Yes or No is pressed. On Yes, a password form
 * sends the deletion to a local WebApiServer. After a correct password, the test checks the
 * server, the static session, the stored preferences, the Bluetooth manager and the restart to the
 * splash screen.
 */
package com.torvodor.app.ui.settings.accountoptions;

import static com.torvodor.app.ui.account.AccountLoginActivityTest.await;
import static com.torvodor.app.ui.account.AccountLoginActivityTest.shows;
import static com.torvodor.app.ui.account.AccountLoginActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.SplashActivity;
import com.torvodor.app.ui.settings.SettingsListActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BleManager;
import unnamed.DeleteAccountBinding;
import unnamed.WebApiServer;

/** The account's deletion, from the settings list, on the component's web service, against the stand-in: its
 *  question, the password and the deletion. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {
    private WebApiServer server;
    private App app;

    @Before
    public void setUp() throws Exception {
        // The server's address goes into the web.api.url system property; tearDown stops the
        // server, clears the property and resets the static token, so no session carries into the
        // next test.
        server = new WebApiServer(0);
        System.setProperty("web.api.url", server.url());
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("web.api.url");
        App.authToken = null;
    }

    /** The deletion, as the settings list's row opens it. */
    private DeleteAccountActivity start() {
        // Built from the intent that the settings list's deletion row starts; idling lets the nav
        // host show its first destination.
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class,
            SettingsListActivityTest.openRow(R.string.settingsDeleteAccount)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static NavHostFragment navHost(DeleteAccountActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.delete_account_nav_host);
    }

    private static DeleteAccountBinding infoBinding(DeleteAccountActivity activity) {
        // The info destination's binding is read from the tag its root view carries, reached
        // through the nav host's primary fragment.
        return (DeleteAccountBinding) navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment()
            .requireView().getTag(R.id.dataBinding);
    }

    /** Yes, then the password: a wrong one is refused; the right one deletes the account, clears the session, resets
     *  the app (its settings, its Bluetooth link) and starts it again. */
    @Test
    public void deletesTheAccount() throws Exception {
        server.addAccount("ann", "secret");
        signIn("ann", "secret");
        // A stored preference and an active device serial are set so the reset can be checked
        // afterwards.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("alarms", true).commit();
        BleManager bleManager = App.component.bleManagerProvider.get();
        bleManager.activeDeviceSerial = "0M0001";
        DeleteAccountActivity activity = start();
        infoBinding(activity).yesButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes moves the navigation graph to the password destination.
        assertEquals(R.id.deleteAccountFragment, navHost(activity).getNavController().getCurrentDestination().getId());

        EditText password = activity.findViewById(R.id.delete_account_password);
        password.setText("wrong");
        activity.findViewById(R.id.delete_account_confirm).performClick();
        // A wrong password leaves the account on the server once the error is shown.
        await(() -> shows(activity, R.string.account_error_message));
        assertTrue(server.accounts.containsKey("ann"));

        password.setText("secret");
        activity.findViewById(R.id.delete_account_confirm).performClick();
        await(activity::isFinishing);
        // Both the account and every session are gone from the server.
        assertTrue(server.accounts.isEmpty());
        assertTrue(server.sessions.isEmpty());
        assertNull(App.authToken);
        assertTrue(App.appState.isSignedOut());
        // The reset removes the preference set above and clears the Bluetooth device serial.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("alarms"));
        assertNull(bleManager.activeDeviceSerial);
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** No leaves the deletion. */
    @Test
    public void noLeaves() {
        DeleteAccountActivity activity = start();
        // No finishes the activity at once, with no looper idling needed.
        infoBinding(activity).noButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
