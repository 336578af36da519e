package com.torvodor.app.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.jaldalin.app.gb.R;
import com.torvodor.app.agreements.models.AgreementModel;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.SplashActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.AgreementStatus;
import unnamed.ConfigStore;
import unnamed.DialogClickListener;
import unnamed.Logger3;

/**
 * Started while the app has no configuration, or an agreement has no document of its newer version: downloads the
 * configuration, and the manual of its unit of measure, through the app's configuration store, then the agreements'
 * versions and documents, and goes on with the start, or first shows the agreements that wait for acceptance (those
 * that require it, and earlier accepted ones of a newer version). Where a download fails, a dialog says so and
 * closing it finishes.
 */
public final class AppConfigurationDownloadActivity extends AppCompatActivity {

    /** Read by the start to have this class loaded before it is started. */
    public static final int STATIC_INIT = 0;

    public Disposable download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_download);
        DownloadListener listener = new DownloadListener(this);
        ConfigStore store = App.configStore;
        download = store.checkUpdate()
                .flatMap(loaded -> store.fetchManual(App.config.getString(12), listener))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(manual -> listener.onDownloaded(), error -> listener.onFailed((Throwable) error));
    }

    /** Shows the agreements that wait for acceptance; accepting them goes on to the setup wizard. */
    void showAgreements(ArrayList<AgreementModel> agreements) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("com.jaldalin.app.gb.extras.AGREEMENT_LIST", agreements);
        arguments.putBoolean("startSetupWizard", true);
        NavHostFragment host = NavHostFragment.create(R.xml.agreements_navigation, arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, host)
                .setPrimaryNavigationFragment(host).commit();
    }

    @Override
    protected void onDestroy() {
        download.dispose();
        super.onDestroy();
    }

    /** Follows the download for the screen: its progress, its end and its failure. */
    public static final class DownloadListener implements WebViewActivity.ProgressListener {
        public final AppConfigurationDownloadActivity this$0;

        public DownloadListener(AppConfigurationDownloadActivity activity) {
            this$0 = activity;
        }

        @Override
        public void onProgress(int percent) {
            ProgressBar bar = this$0.findViewById(R.id.config_download_progress);
            bar.post(() -> bar.setProgress(percent));
        }

        public void onDownloaded() {
            Logger3.info("Configuration downloaded");
            String locale = this$0.getString(R.string.appLocale);
            new Thread(() -> {
                try {
                    ArrayList<AgreementModel> changed = new ArrayList<>();
                    for (AgreementModel model : App.agreementStore.updateBlocking(locale)) {
                        if (model.getRequireAcceptance() || model.getStatus() == AgreementStatus.ACCEPTED) {
                            changed.add(model);
                        }
                    }
                    this$0.runOnUiThread(() -> {
                        if (changed.isEmpty()) {
                            this$0.startActivity(new Intent(this$0, SplashActivity.class));
                            this$0.finish();
                        } else {
                            this$0.showAgreements(changed);
                        }
                    });
                } catch (Exception e) {
                    this$0.runOnUiThread(() -> onFailed(e));
                }
            }, "AgreementUpdate").start();
        }

        public void onFailed(Throwable error) {
            Logger3.error(error, "Configuration download failed");
            new AlertDialog.Builder(this$0)
                    .setMessage(R.string.config_download_failed)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> new DialogClickListener(2, this).invoke(dialog, which))
                    .setCancelable(false)
                    .show();
        }
    }
}
