/*
 * Chooses the first activity to start by building an Intent from a fixed chain of checks over
 * injected providers, a file, shared preferences and app-wide state. Checks run in order, the
 * first match decides the screen, and later checks are reached only when the earlier ones pass.
 * Whatever the result, the intent is logged and passed to a null check before it is returned.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.torvodor.app.agreements.models.AgreementModel;
import com.torvodor.app.core.App;
import com.torvodor.app.network.NetworkService;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.apptour.AppTourActivity;
import com.torvodor.app.ui.common.AppConfigurationDownloadActivity;
import com.torvodor.app.ui.common.DataMigrationActivity;
import com.torvodor.app.ui.common.LicenseCheckActivity;
import com.torvodor.app.ui.common.VersionCheckActivity;
import com.torvodor.app.ui.help.AlarmTutorialActivity;
import com.torvodor.app.ui.settings.SetupWizardActivity;

import java.io.File;
import java.util.ArrayList;

public final class StartupIntentProvider implements Provider2 {
    public final AppModule appModule;
    public final Provider2<Boolean> versionCheckNeeded;
    public final Provider2<ValueHolder2<Boolean>> licenseAccepted;
    public final Provider2<ConfigStore> configStore;
    public final Provider2<NetworkService> networkService;
    public final Provider2<ValueHolder2<Boolean>> finalMigrationPending;
    public final Provider2<Boolean> setupCompleted;
    public final Provider2<SelectableItem> sessionState;
    public final Provider2<ArrayList<SelectableItem>> sessionList;

    public StartupIntentProvider(AppModule appModule, Provider2<NetworkService> provider, Provider2<ValueHolder2<Boolean>> provider2, Provider2<ConfigStore> provider3, Provider2<Boolean> provider4, Provider2<Boolean> provider5, Provider2<ValueHolder2<Boolean>> provider6, Provider2<SelectableItem> provider7, Provider2<ArrayList<SelectableItem>> provider8) {
        this.appModule = appModule;
        this.networkService = provider;
        this.licenseAccepted = provider2;
        this.configStore = provider3;
        this.versionCheckNeeded = provider4;
        this.setupCompleted = provider5;
        this.finalMigrationPending = provider6;
        this.sessionState = provider7;
        this.sessionList = provider8;
    }

    @Override // unnamed.Provider2
    public final Object get() {
        // The two holders, the config store and the session values are fetched up front. The
        // version-check, setup and network providers are queried only on the branches that need
        // them.
        AppModule appModule1 = this.appModule;
        Provider2<NetworkService> networkService1 = this.networkService;
        ValueHolder2<Boolean> valueHolder = this.licenseAccepted.get();
        ConfigStore configStore1 = this.configStore.get();
        Provider2<Boolean> provider = this.versionCheckNeeded;
        Provider2<Boolean> provider2 = this.setupCompleted;
        ValueHolder2<Boolean> valueHolder2 = this.finalMigrationPending.get();
        SelectableItem selectableItem = this.sessionState.get();
        ArrayList<SelectableItem> list = this.sessionList.get();
        Intent startupIntent;
        // First check: when the licenseAccepted holder holds true, the license check screen is
        // chosen before anything else.
        if (valueHolder.get()) {
            App startupIntent2 = appModule1.app;
            int licenseCheckInit = LicenseCheckActivity.STATIC_INIT;

            startupIntent = new Intent(startupIntent2, LicenseCheckActivity.class);
        } else {
            Context context = appModule1.app;
            int dataMigrationInit = DataMigrationActivity.STATIC_INIT;

            String migrationFile = "sas.db";
            String key = "done";
            // Initial migration is needed only when the sas.db file is missing from the app files
            // directory and the done flag in DataMigrationActivityPrefs is unset (default false).
            // Either one alone skips it.
            boolean needRequiredInitialMigration = !(new File(context.getFilesDir(), migrationFile).exists())
                    && !context.getSharedPreferences("DataMigrationActivityPrefs", 0).getBoolean(key, false);

            if (needRequiredInitialMigration) {
                App startupIntent1 = appModule1.app;
                startupIntent = new Intent(startupIntent1, DataMigrationActivity.class);
                // This action tells the start apart from the finalCopy start of the same activity
                // further down.
                startupIntent.setAction("initialCopy");
            } else {
                if (configStore1.hasConfig()) {
                    // Stays true only if every stored agreement has a non-empty
                    // contentForUpdatedVersionPath. The first missing or empty path clears it and
                    // ends the loop, and with no agreements it stays true.
                    boolean requiredAgreementUpdated = true;
                    for (AgreementModel agreementModel : App.agreementStore.getAgreements()) {
                        if (agreementModel.contentForUpdatedVersionPath != null && !agreementModel.contentForUpdatedVersionPath.isEmpty()) {
                            continue;
                        } else {
                            requiredAgreementUpdated = false;
                            break;
                        }
                    }
                    if (requiredAgreementUpdated) {
                        App startupIntent2;
                        // A pending version check takes priority over the tour, setup and
                        // migration screens.
                        if (provider.get()) {
                            startupIntent2 = appModule1.app;
                            int versionCheckInit = VersionCheckActivity.STATIC_INIT;

                            startupIntent = new Intent(startupIntent2, VersionCheckActivity.class);
                        } else if (App.appTourState.isDone() || networkService1.get().isConnected()) {
                            // When setup is not completed, the setup wizard is started, with extra
                            // intent flags set.
                            if (!provider2.get()) {
                                startupIntent2 = appModule1.app;
                                int setupWizardInit = SetupWizardActivity.STATIC_INIT;

                                startupIntent = new Intent(startupIntent2, SetupWizardActivity.class);
                                startupIntent.setFlags(268468224);
                            } else if (!valueHolder2.get()) {
                                if (DialogUtils.isAlarmTutorialPending()) {
                                    startupIntent = AlarmTutorialActivity.createIntent(appModule1.app, false, true, false);
                                } else {
                                    startupIntent = HomeActivity.createIntent(appModule1.app);
                                }
                            } else if (DataMigrationActivity.isFinalCopyNeeded(appModule1.app)) {
                                startupIntent2 = appModule1.app;

                                startupIntent = new Intent(startupIntent2, DataMigrationActivity.class);
                                startupIntent.setAction("finalCopy");
                            } else {
                                startupIntent = HomeActivity.createIntent(appModule1.app);
                            }
                        } else {
                            // The tour intent receives the report_newyu_auth preference, which
                            // defaults to false.
                            startupIntent = AppTourActivity.createIntent(appModule1.app, App.sharedPreferences.getBoolean("report_newyu_auth", false));
                        }

                        // This branch returns here so that it does not fall through to the
                        // configuration download below.
                        Logger3.log("Initial Intent: %s", startupIntent);
                        AlarmPreferences.checkNotNull(startupIntent);
                        return startupIntent;
                    }
                }
                // Reached when no configuration is stored or some agreement lacks updated content,
                // and it starts the configuration download screen.
                App startupIntent2 = appModule1.app;
                int configDownloadInit = AppConfigurationDownloadActivity.STATIC_INIT;

                startupIntent = new Intent(startupIntent2, AppConfigurationDownloadActivity.class);
            }
        }
        // License, initial migration and download intents all leave through this exit.
        Logger3.log("Initial Intent: %s", startupIntent);
        AlarmPreferences.checkNotNull(startupIntent);
        return startupIntent;
    }
}
