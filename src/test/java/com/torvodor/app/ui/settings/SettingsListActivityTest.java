package com.torvodor.app.ui.settings;

import static com.torvodor.app.ui.account.AccountLoginActivityTest.await;
import static com.torvodor.app.ui.account.AccountLoginActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.account.AccountChangePasswordActivity;
import com.torvodor.app.ui.account.AccountProfileUpdateActivity;

import org.joda.time.LocalDate;
import org.joda.time.format.ISODateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.WebApiServer;

/** The account options of the settings list, on the component's web service, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsListActivityTest {
    private WebApiServer server;
    private JsonObject account;

    @Before
    public void setUp() throws Exception {
        server = new WebApiServer(0);
        System.setProperty("web.api.url", server.url());
        account = server.addAccount("ann", "secret12");
        account.addProperty("FirstName", "Ann");
        account.addProperty("LastName", "Smith");
        account.addProperty("Email", "ann@example.com");
        account.addProperty("DateOfBirth", "19800101");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("web.api.url");
        App.authToken = null;
    }

    /** Clicks the settings list's row of this title and gives the screen it opens; null where no row has the title. */
    public static Intent openRow(int title) {
        SettingsListActivity list = Robolectric.setupActivity(SettingsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.settings_sections);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (list.getString(title).contentEquals(((TextView) row.findViewById(R.id.setting_title)).getText())) {
                row.getChildAt(0).performClick();
                return shadowOf(list).getNextStartedActivity();
            }
        }
        return null;
    }

    /** Signed out, the list has no password row. Signed in, the row opens the form: a wrong current password is
     *  refused; the right one goes with the new one, and the new one signs in from then on. */
    @Test
    public void changesThePassword() throws Exception {
        assertNull(openRow(R.string.settingsChangePassword));
        signIn("ann", "secret12");
        AccountChangePasswordActivity form = Robolectric.buildActivity(AccountChangePasswordActivity.class,
            openRow(R.string.settingsChangePassword)).setup().get();

        send(form.currentPasswordEditText, "wrong", form.newPasswordEditText, "better34",
            form.confirmPasswordEditText, "better34");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("secret12", account.get("Password").getAsString());

        send(form.currentPasswordEditText, "secret12");
        await(form::isFinishing);
        assertEquals("better34", account.get("Password").getAsString());
        signIn("ann", "better34");
    }

    /** Signed in, the profile row opens the form with the account's profile; what is changed reaches the account. */
    @Test
    public void updatesTheProfile() throws Exception {
        signIn("ann", "secret12");
        AccountProfileUpdateActivity form = Robolectric.buildActivity(AccountProfileUpdateActivity.class,
            openRow(R.string.settingsProfile)).setup().get();
        await(() -> "ann@example.com".contentEquals(form.emailEditText.getText()));
        assertEquals("Ann", form.firstNameEditText.getText().toString());

        send(form.lastNameEditText, "Lee", form.passwordEditText, "secret12");
        await(form::isFinishing);
        assertEquals("Lee", account.get("LastName").getAsString());
        assertEquals("Ann", account.get("FirstName").getAsString());
    }

    /** A minor's form also takes the guardian's names, which reach the account once the age warning is passed. */
    @Test
    public void aMinorsProfileTakesTheGuardian() throws Exception {
        account.addProperty("DateOfBirth", LocalDate.now().minusYears(10).toString(ISODateTimeFormat.basicDate()));
        signIn("ann", "secret12");
        AccountProfileUpdateActivity form = Robolectric.buildActivity(AccountProfileUpdateActivity.class,
            openRow(R.string.settingsProfile)).setup().get();
        await(() -> "ann@example.com".contentEquals(form.emailEditText.getText()));

        send(form.guardianFirstNameEditText, "Bea", form.guardianLastNameEditText, "Smith", form.passwordEditText, "secret12");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(form::isFinishing);
        assertEquals("Bea", account.get("GuardianFirstName").getAsString());
    }

    /** Types the texts into their fields and taps the form's button (the last view of its form). */
    private static void send(Object... fieldsAndTexts) {
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((TextView) fieldsAndTexts[i]).setText((String) fieldsAndTexts[i + 1]);
        }
        ViewGroup fields = (ViewGroup) ((View) fieldsAndTexts[0]).getParent();
        fields.getChildAt(fields.getChildCount() - 1).performClick();
    }
}
