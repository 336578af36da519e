package com.torvodor.app.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.network.NetworkService;

import java.time.Clock;

import org.joda.time.LocalDate;

import unnamed.AgeRequirement;
import unnamed.ClickHandler;
import unnamed.DateTimes;

/**
 * The account's profile form; a failed update shows its message (AccountActivity). Its button checks the form and
 * sends it (ClickHandler's second branch); the guardian's fields are there only for a minor's account.
 */
public class AccountProfileUpdateActivity extends AccountActivity {
    public static final Companion Companion = new Companion();

    public EditText firstNameEditText;
    public EditText lastNameEditText;
    public EditText passwordEditText;
    public EditText emailEditText;
    public EditText guardianFirstNameEditText;
    public EditText guardianLastNameEditText;
    public NetworkService networkService;
    public Clock clock = Clock.systemDefaultZone();
    public AgeRequirement ageRequirement = new AgeRequirement();
    /** The account's date of birth, from the loaded profile. */
    public LocalDate birthDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.component != null) {
            networkService = App.component.networkServiceProvider.get();
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        firstNameEditText = field(layout);
        lastNameEditText = field(layout);
        emailEditText = field(layout);
        passwordEditText = field(layout);
        Button send = new Button(this);
        send.setText(R.string.forgot_password_send);
        send.setOnClickListener(new ClickHandler(1, this));
        layout.addView(send);
        setContentView(layout);
        if (networkService != null) {
            new Thread(this::loadProfile).start();
        }
    }

    /** Fills the form with the account's profile. */
    private void loadProfile() {
        try {
            NetworkService.UserProfile profile = networkService.loadUserProfile().blockingGet(null);
            runOnUiThread(() -> {
                firstNameEditText.setText(profile.firstName);
                lastNameEditText.setText(profile.lastName);
                emailEditText.setText(profile.email);
                birthDate = profile.dateOfBirth;
                if (profile.dateOfBirth != null && profile.age < ageRequirement.minimumAge) {
                    // A minor's form takes the guardian's names too, above its button.
                    LinearLayout layout = (LinearLayout) passwordEditText.getParent();
                    View send = layout.getChildAt(layout.getChildCount() - 1);
                    layout.removeView(send);
                    guardianFirstNameEditText = field(layout);
                    guardianLastNameEditText = field(layout);
                    layout.addView(send);
                }
            });
        } catch (Exception e) {
            runOnUiThread(() -> handleError(this, e));
        }
    }

    private EditText field(LinearLayout layout) {
        EditText field = new EditText(this);
        layout.addView(field);
        return field;
    }

    /** Whether the date of birth is missing or after today. */
    public boolean isBirthDateInvalid() {
        return birthDate == null || birthDate.isAfter(DateTimes.now(clock).toLocalDate());
    }

    /** Sends the profile on a worker thread; the screen closes where it is taken, else shows why not. */
    public void updateProfile(String firstName, String lastName, String password, String email,
                              String guardianFirstName, String guardianLastName) {
        new Thread(() -> {
            try {
                networkService.updateProfile(firstName, lastName, password, email, guardianFirstName, guardianLastName)
                        .blockingGet(false);
                runOnUiThread(this::finish);
            } catch (Exception e) {
                runOnUiThread(() -> handleError(this, e));
            }
        }).start();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
