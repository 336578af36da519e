package com.torvodor.app.ui.settings.accountoptions;

import static com.torvodor.app.ui.account.AccountLoginActivityTest.await;
import static com.torvodor.app.ui.account.AccountLoginActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.network.NumeraWebApi;
import com.torvodor.app.ui.SplashActivity;

import kotlinx.coroutines.GlobalScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConfigVals;
import unnamed.DeleteAccountBinding;
import unnamed.NetworkModule;
import unnamed.NumeraNetworkServiceImpl;
import unnamed.RestCallHandler;
import unnamed.RetrofitServiceProvider;
import unnamed.ServerConfig;
import unnamed.WebApiServer;

/** The account's deletion against the web service stand-in: its question, the password and the deletion. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {
    private WebApiServer server;
    private NumeraNetworkServiceImpl service;
    private App app;

    @Before
    public void setUp() throws Exception {
        server = new WebApiServer(0);
        app = (App) RuntimeEnvironment.getApplication();
        NumeraWebApi api = (NumeraWebApi) new RetrofitServiceProvider(new NetworkModule(),
            () -> new ServerConfig(server.url()), () -> NetworkModule.httpClient(() -> "en")).get();
        service = new NumeraNetworkServiceImpl(app, api, new AppConfigVals("domain", "gateway"), new RestCallHandler());
    }

    @After
    public void tearDown() {
        server.stop();
        App.authToken = null;
    }

    private DeleteAccountActivity start() {
        ActivityController<DeleteAccountActivity> controller = Robolectric.buildActivity(DeleteAccountActivity.class);
        controller.get().networkService = service;
        DeleteAccountActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static NavHostFragment navHost(DeleteAccountActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.delete_account_nav_host);
    }

    private static DeleteAccountBinding infoBinding(DeleteAccountActivity activity) {
        return (DeleteAccountBinding) navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment()
            .requireView().getTag(R.id.dataBinding);
    }

    /** Yes, then the password: a wrong one is refused; the right one deletes the account, clears the session and
     *  the settings, and starts the app again. */
    @Test
    public void deletesTheAccount() throws Exception {
        server.addAccount("ann", "secret");
        assertTrue(service.shareReport(GlobalScope.INSTANCE, app, "ann", "secret", false, false, false, true).execute());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("alarms", true).commit();
        DeleteAccountActivity activity = start();
        infoBinding(activity).yesButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.deleteAccountFragment, navHost(activity).getNavController().getCurrentDestination().getId());

        EditText password = activity.findViewById(R.id.delete_account_password);
        password.setText("wrong");
        activity.findViewById(R.id.delete_account_confirm).performClick();
        await(() -> shows(activity, R.string.account_error_message));
        assertTrue(server.accounts.containsKey("ann"));

        password.setText("secret");
        activity.findViewById(R.id.delete_account_confirm).performClick();
        await(activity::isFinishing);
        assertTrue(server.accounts.isEmpty());
        assertNull(App.authToken);
        assertTrue(App.appState.isSignedOut());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** No leaves the deletion. */
    @Test
    public void noLeaves() {
        DeleteAccountActivity activity = start();
        infoBinding(activity).noButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
