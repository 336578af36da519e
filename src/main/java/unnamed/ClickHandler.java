/*
 * Routes a click to one action, chosen by the integer type given at construction, and casts the
 * stored target to the screen or dialog that action expects. A target of the wrong class throws
 * ClassCastException only when the click happens. Types 0 to 16 each have their own branch, and
 * any other value falls to the time-picker branch. Branches 0 to 2 follow one pattern: clear old
 * field errors, check every field so all failures are marked in one pass, then test connectivity
 * before submitting. The other branches navigate, close a screen, dialog or sheet, or start
 * loading data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.network.NetworkService;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.account.AccountChangePasswordActivity;
import com.torvodor.app.ui.account.AccountProfileUpdateActivity;
import com.torvodor.app.ui.account.RegistrationActivity;
import com.torvodor.app.ui.alarm.activity.AlarmSignalLossSettingsActivity;
import com.torvodor.app.ui.common.BaseActivity;
import com.torvodor.app.ui.common.SwitchSensorActivity;
import com.torvodor.app.ui.help.AutomaticGlucoseTutorialActivity;
import com.torvodor.app.ui.help.EventLogActivity;
import com.torvodor.app.ui.help.SendTroubleshootingDataOptInActivity;
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity;
import com.torvodor.app.ui.logbook.LogbookListFragment;
import com.torvodor.app.ui.scanresult.ScanResultActivity;
import com.torvodor.app.ui.settings.SettingsActivity;
import com.torvodor.app.ui.setup.NameAndBirthDateActivity;
import com.torvodor.app.ui.settings.SettingsItem;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;
import org.joda.time.Years;

import java.util.List;

/**
 * Click listener shared by several screens; {@code type} selects which action runs on {@code target}.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Read on every click to pick the branch. It cannot change after construction because the
     * field is final.
     */
    public final int type;
    /**
     * Its runtime class must match the cast in the branch for type. Branch 11 alone tolerates
     * null; every other branch dereferences it.
     */
    public final Object target;

    /**
     * @param type   Selects the action to run on click.
     * @param target The object the action works on.
     */
    public ClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                AccountChangePasswordActivity accountChangePasswordActivity = (AccountChangePasswordActivity) target;
                AccountChangePasswordActivity.Companion companion = AccountChangePasswordActivity.Companion;
                EditText editText = accountChangePasswordActivity.currentPasswordEditText;
                // When the field is null, String.valueOf receives a null Editable and yields the
                // four-character text "null", which is then trimmed and validated like any other
                // input.
                String currentPasswordText = String.valueOf(editText != null ? editText.getText() : null);
                // Trim whitespace from both ends
                int end = currentPasswordText.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    // Any char at or below U+0020 counts as whitespace, the same rule as
                    // String.trim. The loop first moves start to the first non-whitespace char,
                    // then walks end back. For "  ab " (length 5), start stops at 2 and end drops
                    // from 4 to 3, giving "ab".
                    boolean isWhitespace = Intrinsics.compare(currentPasswordText.charAt(!startFound ? start : end), 32) <= 0;
                    if (startFound) {
                        if (!isWhitespace) {
                            break;
                        }
                        end--;
                    } else if (isWhitespace) {
                        start++;
                    } else {
                        startFound = true;
                    }
                }
                // An empty or all-whitespace text ends with start equal to end + 1, so the slice
                // is "" and no exception is thrown.
                String currentPassword = currentPasswordText.subSequence(start, end + 1).toString();
                EditText editText2 = accountChangePasswordActivity.newPasswordEditText;
                // The new and confirm passwords are read untrimmed, so surrounding spaces take
                // part in both the strength check and the match test.
                String newPassword = String.valueOf(editText2 != null ? editText2.getText() : null);
                EditText editText3 = accountChangePasswordActivity.confirmPasswordEditText;
                String confirmPassword = String.valueOf(editText3 != null ? editText3.getText() : null);
                Provider2<String> tokenProvider = accountChangePasswordActivity.tokenProvider;
                // A null provider leaves the token null, and it is handed to the change request as
                // is.
                String accessToken = tokenProvider != null ? tokenProvider.get() : null;
                TextView textView = accountChangePasswordActivity.newPasswordEditText;
                // Errors from an earlier click are cleared first, so only failures found now
                // remain on the fields.
                if (textView != null) {
                    textView.setError(null);
                }
                TextView textView2 = accountChangePasswordActivity.confirmPasswordEditText;
                if (textView2 != null) {
                    textView2.setError(null);
                }
                boolean valid = true;
                NetworkService networkService = accountChangePasswordActivity.networkService;
                // Only a result of exactly 1 passes. With no network service the result is taken
                // as 0, so the new password is rejected.
                if ((networkService != null ? networkService.validatePassword(newPassword) : 0) != 1) {
                    TextView textView3 = accountChangePasswordActivity.newPasswordEditText;
                    if (textView3 != null) {
                        textView3.setError(accountChangePasswordActivity.getString(R.string.invalidPasswordErrorMessage));
                    }
                    View view2 = accountChangePasswordActivity.newPasswordEditText;
                    if (view2 != null) {
                        // When both checks fail, the confirm field requests focus after the
                        // new-password field.
                        view2.requestFocus();
                    }
                    valid = false;
                }
                if (!Intrinsics.areEqual(newPassword, confirmPassword)) {
                    TextView textView4 = accountChangePasswordActivity.confirmPasswordEditText;
                    if (textView4 != null) {
                        textView4.setError(accountChangePasswordActivity.getString(R.string.passwordMismatchErrorMessage));
                    }
                    View view3 = accountChangePasswordActivity.confirmPasswordEditText;
                    if (view3 != null) {
                        view3.requestFocus();
                    }
                    valid = false;
                }
                if (valid) {
                    Provider2<Boolean> networkConnectedProvider = accountChangePasswordActivity.networkConnectedProvider;
                    // The no-network dialog appears only when the provider exists and returns
                    // FALSE. A missing provider or a null value lets the request go ahead.
                    if (networkConnectedProvider != null ? Intrinsics.areEqual(networkConnectedProvider.get(), Boolean.FALSE) : false) {
                        accountChangePasswordActivity.networkDialog = DialogUtils.error(accountChangePasswordActivity, 0, R.string.networkNotConnectedProfileUpdate, DialogUtils.NO_OP).show();
                        return;
                    }
                    // The progress dialog is shown before the coroutine is launched on the
                    // activity's lifecycle scope. The coroutine receives the token, the trimmed
                    // current password and the untrimmed new password.
                    accountChangePasswordActivity.progressDialog = DialogUtils.progress(accountChangePasswordActivity, R.string.sending, 24).show();
                    CoroutineLauncher.launch(AppUtils.lifecycleScope(accountChangePasswordActivity), null, new ChangePasswordCoroutine(accountChangePasswordActivity, accessToken, currentPassword, newPassword, null), 3);
                    return;
                }
                return;
            }
            case 1: {
                AccountProfileUpdateActivity accountProfileUpdateActivity = (AccountProfileUpdateActivity) target;
                AccountProfileUpdateActivity.Companion companion = AccountProfileUpdateActivity.Companion;
                // This check runs before any field is read, so an invalid birth date alone shows
                // the dialog and ends the click.
                if (accountProfileUpdateActivity.isBirthDateInvalid()) {
                    DialogUtils.error(accountProfileUpdateActivity, 0, R.string.invalidProfileDOB, DialogUtils.DISMISS_LISTENER).show();
                    return;
                }
                EditText firstNameEditText = accountProfileUpdateActivity.firstNameEditText;
                String firstNameText = String.valueOf(firstNameEditText != null ? firstNameEditText.getText() : null);
                int firstNameEnd = firstNameText.length() - 1;
                int firstNameStart = 0;
                boolean firstNameStartFound = false;
                while (firstNameStart <= firstNameEnd) {
                    // Same char-by-char trim as in branch 0: chars at or below U+0020 are cut from
                    // both ends.
                    boolean isWhitespace = Intrinsics.compare(firstNameText.charAt(!firstNameStartFound ? firstNameStart : firstNameEnd), 32) <= 0;
                    if (firstNameStartFound) {
                        if (!isWhitespace) {
                            break;
                        }
                        firstNameEnd--;
                    } else if (isWhitespace) {
                        firstNameStart++;
                    } else {
                        firstNameStartFound = true;
                    }
                }
                String firstName = firstNameText.subSequence(firstNameStart, firstNameEnd + 1).toString();
                EditText lastNameEditText = accountProfileUpdateActivity.lastNameEditText;
                String lastNameText = String.valueOf(lastNameEditText != null ? lastNameEditText.getText() : null);
                int lastNameEnd = lastNameText.length() - 1;
                int lastNameStart = 0;
                boolean lastNameStartFound = false;
                while (lastNameStart <= lastNameEnd) {
                    boolean isWhitespace = Intrinsics.compare(lastNameText.charAt(!lastNameStartFound ? lastNameStart : lastNameEnd), 32) <= 0;
                    if (lastNameStartFound) {
                        if (!isWhitespace) {
                            break;
                        }
                        lastNameEnd--;
                    } else if (isWhitespace) {
                        lastNameStart++;
                    } else {
                        lastNameStartFound = true;
                    }
                }
                String lastName = lastNameText.subSequence(lastNameStart, lastNameEnd + 1).toString();
                EditText passwordEditText = accountProfileUpdateActivity.passwordEditText;
                // The password is taken untrimmed, unlike the names and the email.
                String password = String.valueOf(passwordEditText != null ? passwordEditText.getText() : null);
                EditText emailEditText = accountProfileUpdateActivity.emailEditText;
                String emailText = String.valueOf(emailEditText != null ? emailEditText.getText() : null);
                int emailEnd = emailText.length() - 1;
                int emailStart = 0;
                boolean emailStartFound = false;
                while (emailStart <= emailEnd) {
                    boolean isWhitespace = Intrinsics.compare(emailText.charAt(!emailStartFound ? emailStart : emailEnd), 32) <= 0;
                    if (emailStartFound) {
                        if (!isWhitespace) {
                            break;
                        }
                        emailEnd--;
                    } else if (isWhitespace) {
                        emailStart++;
                    } else {
                        emailStartFound = true;
                    }
                }
                String email = emailText.subSequence(emailStart, emailEnd + 1).toString();
                EditText guardianFirstNameEditText = accountProfileUpdateActivity.guardianFirstNameEditText;
                // Guardian names are read only when both guardian fields exist. Otherwise both
                // guardian values stay null and are passed to updateProfile as null.
                boolean hasGuardianFields = (guardianFirstNameEditText == null || accountProfileUpdateActivity.guardianLastNameEditText == null) ? false : true;
                String guardianFirstName;
                if (hasGuardianFields) {
                    String guardianFirstNameText = String.valueOf(guardianFirstNameEditText != null ? guardianFirstNameEditText.getText() : null);
                    int guardianFirstNameEnd = guardianFirstNameText.length() - 1;
                    int guardianFirstNameStart = 0;
                    boolean guardianFirstNameStartFound = false;
                    while (guardianFirstNameStart <= guardianFirstNameEnd) {
                        boolean isWhitespace = Intrinsics.compare(guardianFirstNameText.charAt(!guardianFirstNameStartFound ? guardianFirstNameStart : guardianFirstNameEnd), 32) <= 0;
                        if (guardianFirstNameStartFound) {
                            if (!isWhitespace) {
                                break;
                            }
                            guardianFirstNameEnd--;
                        } else if (isWhitespace) {
                            guardianFirstNameStart++;
                        } else {
                            guardianFirstNameStartFound = true;
                        }
                    }
                    guardianFirstName = guardianFirstNameText.subSequence(guardianFirstNameStart, guardianFirstNameEnd + 1).toString();
                } else {
                    guardianFirstName = null;
                }
                String guardianLastName = null;
                if (hasGuardianFields) {
                    EditText guardianLastNameEditText = accountProfileUpdateActivity.guardianLastNameEditText;
                    String guardianLastNameText = String.valueOf(guardianLastNameEditText != null ? guardianLastNameEditText.getText() : null);
                    int guardianLastNameEnd = guardianLastNameText.length() - 1;
                    int guardianLastNameStart = 0;
                    boolean guardianLastNameStartFound = false;
                    while (guardianLastNameStart <= guardianLastNameEnd) {
                        boolean isWhitespace = Intrinsics.compare(guardianLastNameText.charAt(!guardianLastNameStartFound ? guardianLastNameStart : guardianLastNameEnd), 32) <= 0;
                        if (guardianLastNameStartFound) {
                            if (!isWhitespace) {
                                break;
                            }
                            guardianLastNameEnd--;
                        } else if (isWhitespace) {
                            guardianLastNameStart++;
                        } else {
                            guardianLastNameStartFound = true;
                        }
                    }
                    guardianLastName = guardianLastNameText.subSequence(guardianLastNameStart, guardianLastNameEnd + 1).toString();
                }
                TextView textView5 = accountProfileUpdateActivity.emailEditText;
                if (textView5 != null) {
                    textView5.setError(null);
                }
                TextView textView6 = accountProfileUpdateActivity.passwordEditText;
                if (textView6 != null) {
                    textView6.setError(null);
                }
                // valid starts from the email result, and each later failing check can only set it
                // to false. This way every invalid field gets its own error in the same pass.
                boolean valid;
                if (AppUtils.isValidEmail(email)) {
                    valid = true;
                } else {
                    TextView textView7 = accountProfileUpdateActivity.emailEditText;
                    if (textView7 != null) {
                        textView7.setError(accountProfileUpdateActivity.getString(R.string.invalidEmailAddressErrorMessage));
                    }
                    valid = false;
                }
                NetworkService networkService = accountProfileUpdateActivity.networkService;
                // Only a result of 1 passes. A missing network service counts as 0 and marks the
                // password invalid.
                if ((networkService != null ? networkService.validatePassword(password) : 0) != 1) {
                    TextView textView8 = accountProfileUpdateActivity.passwordEditText;
                    if (textView8 != null) {
                        textView8.setError(accountProfileUpdateActivity.getString(R.string.invalidPasswordErrorMessage));
                    }
                    valid = false;
                }
                if (accountProfileUpdateActivity.isBirthDateInvalid()) {
                    DialogUtils.error(accountProfileUpdateActivity, 0, R.string.invalidProfileDOB, DialogUtils.DISMISS_LISTENER).show();
                    valid = false;
                }
                if (valid) {
                    // The copy is needed because guardianLastName is reassigned after its
                    // declaration, so it is not effectively final and the lambda below could not
                    // capture it.
                    String guardianLastNameValue = guardianLastName;
                    DateTime now = DateTimes.now(accountProfileUpdateActivity.clock);
                    LocalDate localDate = null;
                    // If the clock yields no time, localDate stays null and is passed to
                    // Years.yearsBetween as is.
                    if (now != null) {
                        localDate = now.toLocalDate();
                    }
                    AgeRequirement ageRequirement = accountProfileUpdateActivity.ageRequirement;
                    // Counts whole years from the birth date to today, and uses a minimum of 0
                    // when no age requirement is set. One day before a 14th birthday counts 13
                    // years, which is less than a minimum of 14, so the warning shows.
                    if (Years.yearsBetween(accountProfileUpdateActivity.birthDate, localDate).isLessThan(Years.years(ageRequirement != null ? ageRequirement.minimumAge : 0))) {
                        // The profile is updated only if the user confirms the warning, and then
                        // with the same values collected above.
                        DialogUtils.warning(accountProfileUpdateActivity, R.string.tooYoungWarningMessage, (dialog, which) -> accountProfileUpdateActivity.updateProfile(firstName, lastName, password, email, guardianFirstName, guardianLastNameValue), null, 186).show();
                        return;
                    } else {
                        // Old enough, so the update is submitted at once without a dialog.
                        accountProfileUpdateActivity.updateProfile(firstName, lastName, password, email, guardianFirstName, guardianLastName);
                        return;
                    }
                }
                return;
            }
            case 2: {
                RegistrationActivity registrationActivity = (RegistrationActivity) target;
                RegistrationActivity.Companion companion = RegistrationActivity.Companion;
                // Passed to validatePassword when the password field has no text, so that call
                // never gets null from this branch.
                CharSequence emptyText = "";
                EditText emailEditText = registrationActivity.emailEditText;
                if (emailEditText != null) {
                    Editable emailText = emailEditText.getText();
                    String emailString;
                    String trimmedEmail;
                    // Write the trimmed email back into the field. The validity check below then
                    // reads the rewritten text.
                    if (emailText == null || (emailString = emailText.toString()) == null || (trimmedEmail = StringsKt.trim((CharSequence) emailString).toString()) == null) {
                        trimmedEmail = "";
                    }
                    emailEditText.setText(trimmedEmail);
                }
                // Errors are cleared after the email write-back, so any new email error is set on
                // the trimmed text.
                TextView textView9 = registrationActivity.emailEditText;
                if (textView9 != null) {
                    textView9.setError(null);
                }
                TextView textView10 = registrationActivity.passwordEditText;
                if (textView10 != null) {
                    textView10.setError(null);
                }
                TextView textView11 = registrationActivity.confirmPasswordEditText;
                if (textView11 != null) {
                    textView11.setError(null);
                }
                EditText emailField = registrationActivity.emailEditText;
                Editable emailValue;
                boolean valid;
                // Only a text that actually fails isValidEmail marks the email invalid. A missing
                // field or a null text leaves valid true.
                if (emailField != null && (emailValue = emailField.getText()) != null && !AppUtils.isValidEmail(emailValue)) {
                    TextView textView12 = registrationActivity.emailEditText;
                    if (textView12 != null) {
                        textView12.setError(registrationActivity.getString(R.string.invalidEmailAddressErrorMessage));
                    }
                    valid = false;
                } else {
                    valid = true;
                }
                NetworkService networkService = registrationActivity.networkService;
                int passwordResult;
                if (networkService != null) {
                    EditText passwordField = registrationActivity.passwordEditText;
                    Editable passwordValue;
                    if (passwordField != null) {
                        passwordValue = passwordField.getText();
                    } else {
                        passwordValue = null;
                    }
                    passwordResult = networkService.validatePassword(passwordValue != null ? passwordValue : emptyText);
                } else {
                    passwordResult = 0;
                }
                // Only a result of 1 passes. With no network service the result is 0, so the
                // password gets an error.
                if (passwordResult != 1) {
                    TextView textView13 = registrationActivity.passwordEditText;
                    if (textView13 != null) {
                        textView13.setError(registrationActivity.getString(R.string.invalidPasswordErrorMessage));
                    }
                    valid = false;
                }
                EditText passwordEditText = registrationActivity.passwordEditText;
                Editable passwordText;
                String password;
                // Both passwords become null when their field or text is missing. Two nulls
                // compare equal, so the match test then passes.
                if (passwordEditText != null && (passwordText = passwordEditText.getText()) != null) {
                    password = passwordText.toString();
                } else {
                    password = null;
                }
                EditText confirmPasswordEditText = registrationActivity.confirmPasswordEditText;
                Editable confirmPasswordText;
                String confirmPassword;
                if (confirmPasswordEditText != null && (confirmPasswordText = confirmPasswordEditText.getText()) != null) {
                    confirmPassword = confirmPasswordText.toString();
                } else {
                    confirmPassword = null;
                }
                if (!Intrinsics.areEqual(password, confirmPassword)) {
                    TextView textView14 = registrationActivity.confirmPasswordEditText;
                    if (textView14 != null) {
                        textView14.setError(registrationActivity.getString(R.string.passwordMismatchErrorMessage));
                    }
                    valid = false;
                }
                if (valid) {
                    // Cleared only once every check has passed, before the connectivity test.
                    registrationActivity.submitPending = false;
                    Provider2<Boolean> networkConnectedProvider = registrationActivity.networkConnectedProvider;
                    // Same connectivity rule as branch 0, but here a plain message dialog is shown
                    // and the branch ends without registering.
                    if (networkConnectedProvider != null ? Intrinsics.areEqual(networkConnectedProvider.get(), Boolean.FALSE) : false) {
                        registrationActivity.networkDialog = DialogUtils.message(registrationActivity, null, registrationActivity.getString(R.string.networkNotConnectedSetup), 0, DialogUtils.NO_OP).show();
                    } else {
                        String existingAccount = null;
                        // A missing holder leaves existingAccount null, which counts as no
                        // recorded account.
                        ValueHolder2<String> valueHolder2 = registrationActivity.existingAccount;
                        if (valueHolder2 != null) {
                            existingAccount = valueHolder2.get();
                        }
                        // Register directly when no existing account is recorded, or when it is
                        // blank. Otherwise the user must confirm first.
                        if (existingAccount == null || StringsKt.isBlank(existingAccount)) {
                            registrationActivity.register();
                        } else {
                            // When an account is already recorded, register is not called here.
                            // The confirm dialog is stored in confirmDialog and its answer goes to
                            // the DialogActionListener.
                            registrationActivity.confirmDialog = DialogUtils.confirm(registrationActivity, new DialogActionListener(2, registrationActivity)).show();
                        }
                    }
                }
                return;
            }
            case 3: {
                AlarmSignalLossSettingsActivity alarmSignalLossSettingsActivity = (AlarmSignalLossSettingsActivity) target;
                // The help URL comes from the activity's help page and is opened together with the
                // app's package name.
                String helpUrl = alarmSignalLossSettingsActivity.helpPage.url(alarmSignalLossSettingsActivity);
                new Intent();
                String packageName = alarmSignalLossSettingsActivity.getPackageName();
                HelpLinks.open(alarmSignalLossSettingsActivity, packageName, helpUrl);
                return;
            }
            case 4:
                ((BaseActivity) target).onBackPressed();
                return;
            case 5: {
                SwitchSensorActivity switchSensorActivity = (SwitchSensorActivity) target;
                Logger3.info("Cancel switching sensors A");
                // The switch callback receives false before the activity finishes, so the caller
                // learns of the cancel first.
                switchSensorActivity.switchCallback.onResult(false);
                switchSensorActivity.finish();
                return;
            }
            case 6: {
                CallbackDialogFragment dialogFragment = (CallbackDialogFragment) target;
                Function0<Unit> dismissAction = dialogFragment.options.onDismissAction;
                if (dismissAction != null) {
                    // The optional dismiss action runs before the dialog is dismissed.
                    dismissAction.invoke();
                }
                dialogFragment.dismiss();
                return;
            }
            case 7: {
                AutomaticGlucoseTutorialActivity automaticGlucoseTutorialActivity = (AutomaticGlucoseTutorialActivity) target;
                automaticGlucoseTutorialActivity.onBackPressed();
                return;
            }
            case 8: {
                BaseActivity eventLogActivity = (EventLogActivity) target;
                Object[] args = new Object[1];
                // This intent is built only for the log line. A separate intent with the same
                // class and action is the one actually started below.
                args[0] = new Intent(eventLogActivity, SendTroubleshootingDataOptInActivity.class).setAction("android.intent.action.VIEW");
                Logger3.debug("StartingActvity: %s", args);
                eventLogActivity.startActivity(new Intent(eventLogActivity, SendTroubleshootingDataOptInActivity.class).setAction("android.intent.action.VIEW"));
                return;
            }
            case 9: {
                ScanToBackfillBottomSheet bottomSheet = (ScanToBackfillBottomSheet) target;
                Logger3.debug("Manually closing scan to back fill bottom sheet");
                // All preference reads and writes below go through the activity's base context.
                Context context = bottomSheet.activity.getBaseContext();
                AppUtils.setScanToBackfillTime(0L, context);
                SharedPreferences preferences = SharedPreferencesHelper.getPreferences(context, false);
                // The display flag is read before the next step clears it, so view data is cleared
                // only when the sheet was marked to display. Missing preferences count as false.
                if (preferences != null ? preferences.getBoolean("scan_to_backfill_should_display", false) : false) {
                    bottomSheet.clearBackFillViewData();
                }
                AppUtils.setScanToBackfillShouldDisplay(context, false);
                // The background is hidden only when this sheet shows one. The value 8 is
                // View.GONE, so hidden views also give up their layout space.
                if (bottomSheet.showsBackground) {
                    View backgroundView = bottomSheet.backgroundView;
                    if (backgroundView != null) {
                        backgroundView.setVisibility(8);
                    }
                }
                // The sheet itself is hidden last. A missing sheet view is skipped.
                View sheetView = bottomSheet.sheetView;
                if (sheetView != null) {
                    sheetView.setVisibility(8);
                    return;
                }
                return;
            }
            case 10: {
                LinkDialogFragment linkDialogFragment = (LinkDialogFragment) target;
                // Starts the help links intent built from the fragment's hosting activity.
                linkDialogFragment.startActivity(HelpLinks.intent(linkDialogFragment.getActivity()));
                return;
            }
            case 11: {
                PenListHandler penListHandler = (PenListHandler) target;
                InsulinPenListActivity.Companion companion = InsulinPenListActivity.Companion;
                // The only branch that tolerates a null target, in which case the click does
                // nothing.
                if (penListHandler != null) {
                    penListHandler.handleClick();
                    return;
                }
                return;
            }
            case 12: {
                LogbookListFragment logbookListFragment = (LogbookListFragment) target;
                LogbookListFragment.Companion companion = LogbookListFragment.Companion;
                // The analytics event is sent before the add-note request, so it is recorded even
                // if the request does nothing further.
                logbookListFragment.analytics.event("didPress_addNote_add").send();
                logbookListFragment.requestAddNote(new SwitchingCallback(5, logbookListFragment));
                return;
            }
            case 13: {
                ScanResultActivity scanResultActivity = (ScanResultActivity) target;
                Minutes minutes = ScanResultActivity.RESULT_TIMEOUT;
                // Starts the home screen. This branch does not finish the scan result activity
                // itself.
                scanResultActivity.startActivity(HomeActivity.createIntent(scanResultActivity));
                return;
            }
            case 14: {
                SettingsActivity settingsActivity = (SettingsActivity) target;
                // Results of loadSettings are delivered on the main thread, so showSettings can
                // update views directly.
                Single<List<SettingsItem>> settingsSource = settingsActivity.viewModel.loadSettings().observeOn(AndroidSchedulers.mainThread());
                Consumer<List<SettingsItem>> onSuccess = settingsActivity::showSettings;
                // Errors go to RxJava's missing-handler consumer, which reports them as
                // OnErrorNotImplementedException through RxJavaPlugins.onError.
                Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
                ConsumerSingleObserver<List<SettingsItem>> observer = new ConsumerSingleObserver<>(onSuccess, onError);
                settingsSource.subscribe(observer);
                // ConsumerSingleObserver is a Disposable, so the stored handle can cancel delivery
                // of this load.
                settingsActivity.settingsSubscription = observer;
                return;
            }
            case 15: {
                NameAndBirthDateActivity nameAndBirthDateActivity = (NameAndBirthDateActivity) target;
                // Names are trimmed with String.trim and written back, so the fields show exactly
                // what is submitted. Unlike branch 1, no input, clock or age requirement is
                // null-checked here.
                String firstName = nameAndBirthDateActivity.firstNameInput.getText().toString().trim();
                String lastName = nameAndBirthDateActivity.lastNameInput.getText().toString().trim();
                nameAndBirthDateActivity.firstNameInput.setText(firstName);
                nameAndBirthDateActivity.lastNameInput.setText(lastName);
                // Uses the same whole-year age test as branch 1. A user who is too young gets an
                // OK/Cancel choice handled by DialogActionListener type 9; otherwise proceed runs
                // at once.
                if (Years.yearsBetween(nameAndBirthDateActivity.dateOfBirth, DateTimes.now(nameAndBirthDateActivity.clock).toLocalDate()).isLessThan(Years.years(nameAndBirthDateActivity.ageRequirement.minimumAge))) {
                    DialogUtils.choice(nameAndBirthDateActivity, 0, R.string.tooYoungWarningMessage, 0, R.string.ok, R.string.cancel, new DialogActionListener(9, nameAndBirthDateActivity), null).show();
                    return;
                }
                nameAndBirthDateActivity.proceed();
                return;
            }
            case 16: {
                ChartFragment dayNavigationFragment = (DailySummaryFragment) target;
                // Shows the day before the navigator's current day.
                dayNavigationFragment.showDate(dayNavigationFragment.dateNavigator.getCurrentDay().minusDays(1));
                return;
            }
            default: {
                TimePickerDialog timePickerDialog = (TimePickerDialog) target;
                // The picker's own handler shows its seconds (a method private to the served library).
                timePickerDialog.tryVibrate();
                return;
            }
        }
    }
}
