/*
 * Declares the contract the app uses for its server work: uploading readings, creating,
 * registering, checking and deleting accounts, consents, profile and password changes, and sharing
 * reports. Every operation except isConnected and validatePassword returns a Call, typed with
 * Boolean, Outcome or UserProfile, except registerUser, whose Call is raw. SharedReportType values
 * are what NumeraWebApi's report-name adapter turns into wire names.
 */
package com.torvodor.app.network;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.torvodor.app.ui.account.RegistrationActivity;
import com.torvodor.app.upload.UniversalUpload;

import java.io.Serializable;

import org.joda.time.LocalDate;

import kotlinx.coroutines.CoroutineScope;

import unnamed.Call;
import unnamed.ConsentRequest;

public interface NetworkService {

    /**
     * Seven report kinds a user can share; ReportNamesJsonAdapter in NumeraWebApi maps each one to
     * its own server name, so a new constant also needs a case there or it is left out of the
     * written array.
     */
    enum SharedReportType {
        DAILY_PATTERNS,
        GLUCOSE_PATTERN_INSIGHTS,
        SNAPSHOT,
        MEALTIME_PATTERNS,
        DAILY_LOG,
        MONTHLY_SUMMARY,
        WEEKLY_SUMMARY
    }

    Call<Boolean> uploadData(final UniversalUpload upload, Context synchronizedHive);

    Call<Boolean> createAccount(CoroutineScope coroutineScope, Context context, final String firstName, String lastName, String email, LocalDate dateOfBirth,
                                String userName, String country, String culture, String password);

    /**
     * The four flags are separate positional booleans, so callers must keep their order:
     * glucoseNoCgm, agps, myNisWebUrl, chooseOneDate.
     */
    Call<Boolean> shareReport(CoroutineScope coroutineScope, Context context, String time, final String userEmail,
                              boolean glucoseNoCgm,
                              boolean agps,
                              boolean myNisWebUrl,
                              boolean chooseOneDate);

    Call<Outcome> updateSettings(ConsentRequest request);

    boolean isConnected();

    Call<Boolean> isMinorAccount(String dateOfBirth);

    Call<Outcome> fetchSyncStatus();

    /**
     * Unlike the other methods this returns a raw Call, so its result type is not checked at
     * compile time.
     */
    Call registerUser(LifecycleCoroutineScope coroutineScope, RegistrationActivity ctx,
                                   String name,
                                   String surname,
                                   String country,
                                   String localizedContent,
                                   String email,
                                   String payloadIntervalDeferral,
                                   LocalDate dateOfBirth,
                                   String usApiBaseUrl, boolean mockUploader);

    Call<Outcome> registerActiveDevice(String activeDeviceId);

    Call<Outcome> deleteAccount();

    Call<Boolean> hasConsent();
    Call<Boolean> verifyDateOfBirth(String country, LocalDate age);
    Call<Boolean> checkEmailExists(String email);

    Call<UserProfile> loadUserProfile();

    int validatePassword(CharSequence openHeartException);

    /** Sets the account's new password (the session of token); true where the service took it. */
    Call<Boolean> changePassword(String token, String currentPassword, String newPassword);

    /** Updates the account's names and e-mail, and a minor's guardian (null where there is none). */
    Call<Boolean> updateProfile(String firstName, String lastName, String password, String email,
                                String guardianFirstName, String guardianLastName);

    /**
     * Two-valued result used by updateSettings, fetchSyncStatus, registerActiveDevice and
     * deleteAccount.
     */
    enum Outcome {
        SUCCESSFUL, FAILURE
    }

    /**
     * Immutable account snapshot: every field is final and set once in the constructor. age and
     * dateOfBirth are stored as given, and nothing here checks that they agree.
     */
    final class UserProfile implements Serializable {
        public final String firstName;
        public final String lastName;
        public final String email;
        public final String country;
        public final String culture;
        public final String timeZone;
        public final LocalDate dateOfBirth;
        public final String domainData;
        public final int age;

        public UserProfile(String firstName, String lastName, String email, String country, String culture,
                           String timeZone, LocalDate dateOfBirth, String domainData, int age) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.country = country;
            this.culture = culture;
            this.timeZone = timeZone;
            this.dateOfBirth = dateOfBirth;
            this.domainData = domainData;
            this.age = age;
        }
    }
}
