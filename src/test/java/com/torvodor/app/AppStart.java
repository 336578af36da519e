package com.torvodor.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.jaldalin.app.gb.R;
import com.torvodor.app.agreements.models.AgreementModel;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.SplashActivity;
import com.torvodor.app.ui.account.RegistrationActivity;
import com.torvodor.app.ui.alarm.activity.AlarmsSettingsActivity;
import com.torvodor.app.ui.agreements.AgreementBottomSheetFragment;
import com.torvodor.app.ui.common.AppConfigurationDownloadActivity;
import com.torvodor.app.ui.common.LicenseCheckActivity;
import com.torvodor.app.ui.help.AlarmTutorialActivity;
import com.torvodor.app.ui.settings.SetupWizardActivity;
import com.torvodor.app.ui.setup.NameAndBirthDateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AgreementDataBinding;
import unnamed.AgreementType;
import unnamed.WebApiServer;

/**
 * The app's start, as Android would run it on a fresh install: the launcher opens SplashActivity, whose start stops at
 * the licence check, which refuses here. Behind the check (this test clears its holder, as no app code may), each
 * screen that the start opens is followed, and where one waits, the user acts on it: the agreement sheet (both
 * agreements ticked and accepted), the setup wizard (a new account created on the web service stand-in, the settings
 * stored), the alarm tutorial, up to the home screen, whose texts are printed and whose picture is saved as
 * target/start-screen.png. The web service stand-in answers on this machine, at the web API setting's address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The screen that opened each screen for a result, and the intent that opened it. */
    private final Map<Activity, Activity> parents = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();

    @Test
    public void startsAtTheLauncher() throws Exception {
        WebApiServer server = new WebApiServer(8089);
        try {
            Activity home = new AppStart().walk(server);
            View root = home.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * The walk from the launcher to the home screen, with the web service stand-in given (its configuration put here):
     * the screen that the launcher stops at, then, behind the licence check, each screen passed through and what the
     * user does on it. Gives the home screen.
     */
    public Activity walk(WebApiServer server) throws Exception {
        serve(server);
        System.out.println("[start] the launcher:");
        Activity screen = until(launch(), LicenseCheckActivity.class);
        printTexts(screen);

        System.out.println("[start] behind the licence check (its holder cleared by this test), the launcher again:");
        App.component.nightModeSetting.get().set(false);
        screen = until(launch(), AppConfigurationDownloadActivity.class);
        acceptAgreements((AppConfigurationDownloadActivity) screen);
        SetupWizardActivity wizard = (SetupWizardActivity) until(screen, SetupWizardActivity.class);
        printTexts(wizard);

        click(wizard, wizard.steps.getChildAt(1));
        NameAndBirthDateActivity names = (NameAndBirthDateActivity) until(wizard, NameAndBirthDateActivity.class);
        names.firstNameInput.setText("Ann");
        names.lastNameInput.setText("Lee");
        names.dateOfBirthInput.updateDate(1990, 4, 17);
        click(names, ((ViewGroup) names.dateOfBirthInput.getParent()).getChildAt(3));
        RegistrationActivity registration = (RegistrationActivity) until(names, RegistrationActivity.class);
        registration.emailEditText.setText("ann@example.com");
        registration.passwordEditText.setText("secret123");
        registration.confirmPasswordEditText.setText("secret123");
        click(registration, ((ViewGroup) registration.emailEditText.getParent()).getChildAt(3));
        wizard = (SetupWizardActivity) until(registration, SetupWizardActivity.class);
        JsonObject account = server.accounts.get("ann@example.com");
        System.out.println("[start] account created on the stand-in: " + account.get("UserName").getAsString() + " ("
                + account.get("FirstName").getAsString() + " " + account.get("LastName").getAsString() + ", born "
                + account.get("DateOfBirth").getAsString() + ", " + account.get("Country").getAsString() + ")");
        System.out.println("[start] the wizard's automatic readings step:");
        printTexts(wizard);
        click(wizard, wizard.steps.getChildAt(wizard.steps.getChildCount() - 1));
        System.out.println("[start] the wizard's settings:");
        printTexts(wizard);
        click(wizard, wizard.steps.getChildAt(wizard.steps.getChildCount() - 1));
        assertTrue(App.component.viewStateProvider.get());
        System.out.println("[start] settings stored: the setup is done");

        AlarmTutorialActivity tutorial = (AlarmTutorialActivity) until(wizard, AlarmTutorialActivity.class);
        for (int page = 0; page < tutorial.pagerAdapter.getItemCount(); page++) {
            click(tutorial, R.id.tutorial_next);
        }
        screen = until(tutorial, AlarmsSettingsActivity.class);
        System.out.println("[start] back from the alarm settings, the launcher again:");
        screen.finish();
        screen = until(launch(), HomeActivity.class);
        System.out.println("[start] home screen: " + screen.getClass().getName());
        printTexts(screen);
        return screen;
    }

    /** The stand-in's configuration, manual and agreements, as a fresh install downloads them. */
    public static void serve(WebApiServer server) {
        JsonObject config = new JsonObject();
        config.addProperty("CountryCode", "US");
        config.addProperty("UnitOfMeasure", "mgdl");
        config.addProperty("newYuUrl", server.url());
        config.addProperty("newYuDomain", "US");
        config.addProperty("Android_newYuGateway", "android");
        server.putConfig("JaldaLinLink", "2.11", "", config);
        server.files.put("Manual/JaldaLinLink_Android_2.11__mgdl_manual_version.txt", "1");
        server.files.put("Manual/JaldaLinLink_Android_2.11__mgdl_manual.html", "<p>Manual</p>");
        for (String agreement : new String[] {"TERMS_OF_USE", "PRIVACY_NOTICE", "HIPAA", "RWE", "NOVO"}) {
            server.putAgreement("TERMS_OF_USE", "en-US", agreement, 1, "<p>" + agreement + "</p>");
        }
    }

    /**
     * The agreement sheet that the configuration download shows on a fresh install: its texts and each agreement's
     * document printed, every agreement ticked and accepted; returns once the next screen is started.
     */
    private static void acceptAgreements(AppConfigurationDownloadActivity download) throws Exception {
        AgreementBottomSheetFragment sheet = sheet(download);
        System.out.println("[start] " + download.getClass().getSimpleName() + ": the agreement sheet:");
        printTexts(sheet.requireView());
        for (AgreementModel model : sheet.requireArguments().<AgreementModel>getParcelableArrayList("com.jaldalin.app.gb.extras.AGREEMENT_LIST")) {
            System.out.println("[start]   " + model.agreement + " version " + model.getUpdatedVersion() + ", its document: "
                    + new String(Files.readAllBytes(Paths.get(model.contentForUpdatedVersionPath)), StandardCharsets.UTF_8));
        }
        ViewGroup rows = sheet.requireView().findViewById(R.id.agreement_rows);
        for (int i = 0; i < rows.getChildCount(); i += 2) {
            System.out.println("[start] the agreement sheet: " + ((TextView) rows.getChildAt(i)).getText() + " ticked");
            assertTrue(((AgreementDataBinding) rows.getChildAt(i + 1).getTag(R.id.dataBinding)).checkBox.performClick());
        }
        click(download, sheet.requireView().findViewById(R.id.agreement_accept_button));
        for (int i = 0; i < 200 && shadowOf(download).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (AgreementType type : new AgreementType[] {AgreementType.TERMS_OF_USE, AgreementType.PRIVACY_NOTICE}) {
            AgreementModel model = App.agreementStore.getAgreement(type);
            System.out.println("[start]   stored: " + type + " " + model.getStatus() + ", version " + model.getAcceptedVersion());
        }
    }

    /** The agreement sheet, once the configuration download shows it. */
    public static AgreementBottomSheetFragment sheet(AppConfigurationDownloadActivity download) throws Exception {
        for (int i = 0; i < 200; i++) {
            Fragment host = download.getSupportFragmentManager().findFragmentById(R.id.main_content);
            if (host != null && !host.getChildFragmentManager().getFragments().isEmpty()) {
                return (AgreementBottomSheetFragment) host.getChildFragmentManager().getFragments().get(0);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("the agreement sheet is not shown");
    }

    public static Activity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Follows the screens that open one another from the given one, until a screen of the given class shows; a screen
     * that ends without opening one returns its result to the screen that opened it for one.
     */
    public Activity until(Activity screen, Class<? extends Activity> waitsAt) throws Exception {
        while (true) {
            for (int i = 0; i < 200 && !screen.isFinishing() && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            Activity parent = parents.get(screen);
            if (next == null && screen.isFinishing() && parent != null) {
                System.out.println("[start] " + screen.getClass().getSimpleName() + " -> back to " + parent.getClass().getSimpleName());
                shadowOf(parent).receiveResult(requests.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                screen = parent;
            } else {
                assertTrue(screen.getClass().getSimpleName() + " waits", next != null);
                System.out.println("[start] " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
                Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                if (!screen.isFinishing()) {
                    parents.put(opened, screen);
                    requests.put(opened, next);
                }
                screen = opened;
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (waitsAt.isInstance(screen) && !screen.isFinishing()) {
                return screen;
            }
        }
    }

    private static void click(Activity screen, int id) {
        click(screen, screen.findViewById(id));
    }

    private static void click(Activity screen, View view) {
        System.out.println("[start] " + screen.getClass().getSimpleName() + ": " + (view instanceof TextView ? ((TextView) view).getText() : "") + " clicked");
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static void printTexts(Activity screen) {
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("[start]   " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
