/*
 * Tests the startup download of the configuration, the unit manuals and the agreements from a
 * local WebApiServer, and the agreement sheet shown when accepted terms have a newer version.
 * download fills the server and marks the terms and privacy notice accepted at version 1. It
 * points App.config and App.configStore at a ConfigManager on a test preferences file, then starts
 * the activity and polls until it finishes or shows a fragment. With terms at version 1 the start
 * goes straight on. At version 2 the bottom sheet appears, and the tests accept it, decline it, or
 * fail for want of the document. tearDown clears the static App fields that download sets.
 */
package com.torvodor.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.JsonObject;
import com.jaldalin.app.gb.R;
import com.torvodor.app.agreements.models.AgreementModel;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.SplashActivity;
import com.torvodor.app.ui.agreements.AgreementBottomSheetFragment;
import com.torvodor.app.ui.settings.SetupWizardActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AgreementDataBinding;
import unnamed.AgreementService;
import unnamed.AgreementType;
import unnamed.ComponentFactory;
import unnamed.AppConfiguration;
import unnamed.ConfigManager;
import unnamed.LabelingApi;
import unnamed.NetworkModule;
import unnamed.PreferenceStore;
import unnamed.WebApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppConfigurationDownloadActivityTest {
    /**
     * Created in download, so a test must call download before using it. tearDown stops it.
     */
    private WebApiServer server;
    /**
     * Kept so tests can read the manual versions and files and fetch manuals directly.
     */
    private ConfigManager manager;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("web.api.url");
        App.config = null;
        App.configStore = null;
    }

    /** At start the configuration, its manual and the agreements come down from the server and are kept; then the
     * start goes on. */
    @Test
    public void downloadsConfigurationAndManual() throws Exception {
        // The server's terms at version 1 match the accepted version, so no sheet appears and the
        // activity finishes.
        AppConfigurationDownloadActivity activity = download(1);
        assertTrue(activity.isFinishing());
        // The AT value put in the server's configuration comes back through App.config.
        assertEquals("AT", App.config.getString(20));
        // The version text 3 put on the server for the mgdl manual is stored as its kept version.
        assertEquals("3", manager.manualVersionPref("mgdl").get());
        assertTrue(new File(manager.getManualFile("mgdl"), "index.html").exists());
        // The terms' document is saved locally as an HTML file.
        assertTrue(App.agreementStore.getAgreement(AgreementType.TERMS_OF_USE).contentForUpdatedVersionPath.endsWith(".html"));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The manual, opened from the home menu's help, shows the manual's page kept at the start while the server's
     * version is the kept one (its page changed since); its back button leaves it. */
    @Test
    public void manualFromHelpShowsTheStoredManual() throws Exception {
        download(1);
        // The server's page changes, but its version stays at 3. So the kept copy is not replaced,
        // as the content check below shows.
        server.files.put("Manual/JaldaLinLink_Android_2.11__mgdl_manual.html", "<p>manual 2</p>");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        // screenOf gives the intent that the manual menu item would start, and the WebViewActivity
        // is built from it.
        WebViewActivity manual = Robolectric.buildActivity(WebViewActivity.class, home.screenOf(R.id.menu_manual)).setup().get();
        WebView page = manual.findViewById(R.id.web_view);
        // The page is loaded after setup, so the test polls until a URL has been loaded.
        idle(() -> shadowOf(page).getLastLoadedUrl() != null);
        File index = new File(manager.getManualFile("mgdl"), "index.html");
        assertEquals(Uri.fromFile(index).toString(), shadowOf(page).getLastLoadedUrl());
        // The file still holds the first download's content.
        assertEquals("<p>manual</p>", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        manual.findViewById(R.id.web_view_back).performClick();
        assertTrue(manual.isFinishing());
    }

    /** Each unit's manual keeps its own version: one kept at an older version is fetched anew, though the other
     * unit's manual is kept at the server's version. */
    @Test
    public void aUnitsManualOfAnOlderVersionIsFetchedAnew() throws Exception {
        download(1);
        // The mmol manual is first given version 2, fetched and kept, while mgdl stays at version
        // 3 from download.
        server.files.put("Manual/JaldaLinLink_Android_2.11__mmol_manual_version.txt", "2");
        server.files.put("Manual/JaldaLinLink_Android_2.11__mmol_manual.html", "<p>mmol 2</p>");
        manager.fetchManual("mmol", null).blockingGet();
        manager.fetchManual("mgdl", null).blockingGet();
        // Raising mmol to 3 makes its kept version 2 the older one, so the next fetch replaces its
        // page.
        server.files.put("Manual/JaldaLinLink_Android_2.11__mmol_manual_version.txt", "3");
        server.files.put("Manual/JaldaLinLink_Android_2.11__mmol_manual.html", "<p>mmol 3</p>");
        manager.fetchManual("mmol", null).blockingGet();
        File index = new File(manager.getManualFile("mmol"), "index.html");
        assertEquals("<p>mmol 3</p>", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
    }

    /** The terms accepted earlier changed on the server: the start shows them, with their document; accepting them
     * unchecked does nothing, checked stores the new version and goes on to the setup wizard. */
    @Test
    public void changedTermsAreShownAndAccepted() throws Exception {
        AppConfigurationDownloadActivity activity = download(2);
        // Row 0 is the terms' entry, which opens their document. Row 1 carries the checkbox that
        // the accept button needs.
        ViewGroup rows = sheet(activity).requireView().findViewById(R.id.agreement_rows);
        assertEquals("TERMS OF USE", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        // Clicking the row navigates the host to a second fragment that shows the document.
        idle(() -> host(activity).getChildFragmentManager().getFragments().size() == 2);
        WebView document = (WebView) host(activity).getChildFragmentManager().getFragments().get(1).requireView();
        // The loaded document is the version 2, en-US terms page.
        assertTrue(shadowOf(document).getLastLoadedUrl().endsWith("terms_of_use_2_en-US.html"));
        // Going back shows the sheet again.
        host(activity).getNavController().popBackStack();

        AgreementBottomSheetFragment sheet = sheet(activity);
        sheet.requireView().findViewById(R.id.agreement_accept_button).performClick();
        // Waits until the unchecked accept has a result, which leaves the activity open.
        idle(() -> sheet.viewModel.getAcceptingResult().getValue() != null);
        assertFalse(activity.isFinishing());
        ((AgreementDataBinding) rows.getChildAt(1).getTag(R.id.dataBinding)).checkBox.performClick();
        sheet.requireView().findViewById(R.id.agreement_accept_button).performClick();
        idle(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupWizardActivity.class.getName(), next.getComponent().getClassName());
        // With these flags the wizard replaces the current task instead of stacking on it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // A newly created AgreementService reads the version back from storage, showing that it
        // was saved.
        assertEquals(2, AgreementService.create(RuntimeEnvironment.getApplication()).getAgreement(AgreementType.TERMS_OF_USE).getAcceptedVersion());
    }

    /** Declining the changed terms closes the app, and they stay accepted at their older version only. */
    @Test
    public void changedTermsDeclinedCloseTheApp() throws Exception {
        AppConfigurationDownloadActivity activity = download(2);
        // Declining finishes at once, so no wait is needed.
        sheet(activity).requireView().findViewById(R.id.agreement_decline_button).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The accepted version is still the older one, 1.
        assertEquals(1, AgreementService.create(RuntimeEnvironment.getApplication()).getAgreement(AgreementType.TERMS_OF_USE).getAcceptedVersion());
    }

    /** Accepting while the newer terms' document can be had neither stored nor from the server: the error dialog says
     * so, and closing it leaves the terms shown and not accepted. */
    @Test
    public void acceptingWithoutTheDocumentShowsTheError() throws Exception {
        AppConfigurationDownloadActivity activity = download(2);
        // Clearing the server's files and deleting the stored agreement documents leaves no source
        // for the version 2 document.
        server.files.clear();
        for (File document : new File(activity.getFilesDir(), "agreements").listFiles()) {
            document.delete();
        }
        ViewGroup rows = sheet(activity).requireView().findViewById(R.id.agreement_rows);
        ((AgreementDataBinding) rows.getChildAt(1).getTag(R.id.dataBinding)).checkBox.performClick();
        sheet(activity).requireView().findViewById(R.id.agreement_accept_button).performClick();
        // Polls past the progress dialog shown while accepting, until a plain alert appears.
        idle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.account_error_message), shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShowing());
        assertFalse(activity.isFinishing());
        // The accepted version is still 1, so the failed accept stored nothing.
        assertEquals(1, AgreementService.create(RuntimeEnvironment.getApplication()).getAgreement(AgreementType.TERMS_OF_USE).getAcceptedVersion());
    }

    /** Starts the configuration download as the start does, with the terms and the privacy notice accepted at version
     * 1 and the server's terms at termsVersion; returns once it ends or shows the agreements. */
    private AppConfigurationDownloadActivity download(int termsVersion) throws Exception {
        // Each call makes a new server on a free port, so no state is shared between tests.
        server = new WebApiServer(0);
        System.setProperty("web.api.url", server.url());
        JsonObject config = new JsonObject();
        config.addProperty("CountryCode", "AT");
        config.addProperty("UnitOfMeasure", "mgdl");
        server.putConfig("JaldaLinLink", "2.11", "", config);
        server.files.put("Manual/JaldaLinLink_Android_2.11__mgdl_manual_version.txt", "3");
        server.files.put("Manual/JaldaLinLink_Android_2.11__mgdl_manual.html", "<p>manual</p>");
        for (String agreement : new String[] {"TERMS_OF_USE", "PRIVACY_NOTICE", "HIPAA", "RWE", "NOVO"}) {
            // All five agreements are put at version 1, and the terms are then put again at
            // termsVersion. With termsVersion 2, they differ from the accepted version 1.
            server.putAgreement("TERMS_OF_USE", "en-US", agreement, 1, "<p>" + agreement + "</p>");
        }
        server.putAgreement("TERMS_OF_USE", "en-US", "TERMS_OF_USE", termsVersion, "<p>Terms</p>");
        App app = (App) RuntimeEnvironment.getApplication();
        // Marks the terms and the privacy notice accepted for en-US at version 1 in the app's
        // agreement store.
        for (AgreementType type : new AgreementType[] {AgreementType.TERMS_OF_USE, AgreementType.PRIVACY_NOTICE}) {
            AgreementModel accepted = App.agreementStore.getAgreement(type);
            accepted.accept(true, "en-US", 1);
            App.agreementStore.save(accepted);
        }
        // The HTTP client built here reports the language en, and the factory builds the labeling
        // API that the manager uses.
        LabelingApi api = (LabelingApi) new ComponentFactory(new NetworkModule(), () -> NetworkModule.httpClient(() -> "en"), 1).get();
        // App.config and the manager's preference store share the "test" preferences file, opened
        // in private mode 0.
        App.config = new AppConfiguration(app.getSharedPreferences("test", 0));
        manager = new ConfigManager(app, new PreferenceStore(app.getSharedPreferences("test", 0)), api, false);
        App.configStore = manager;

        AppConfigurationDownloadActivity activity = Robolectric.buildActivity(AppConfigurationDownloadActivity.class).setup().get();
        // && binds tighter than ||, so this waits until the activity finishes or the host exists
        // and holds a fragment. The null check on the host guards against calling methods on null.
        idle(() -> activity.isFinishing() || host(activity) != null && !host(activity).getChildFragmentManager().getFragments().isEmpty());
        return activity;
    }

    /**
     * The nav host in main_content holds the agreement sheet and, after navigation, the document
     * fragment.
     */
    private static NavHostFragment host(AppConfigurationDownloadActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static AgreementBottomSheetFragment sheet(AppConfigurationDownloadActivity activity) {
        // The sheet is taken to be the host's first child fragment.
        return (AgreementBottomSheetFragment) host(activity).getChildFragmentManager().getFragments().get(0);
    }

    private static void idle(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of a 50 ms sleep and an idle, about 10 seconds. Unlike await, it
        // does not fail on timeout, so the callers' assertions report the failure. The last idle
        // runs any work queued after the condition became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
