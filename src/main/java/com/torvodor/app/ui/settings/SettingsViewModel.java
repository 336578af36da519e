package com.torvodor.app.ui.settings;

import androidx.lifecycle.ViewModel;

import com.torvodor.app.core.App;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

/**
 * The settings screen's model: the settings' items as the app's component makes them.
 */
public class SettingsViewModel extends ViewModel {

    public Single<List<SettingsItem>> loadSettings() {
        return Single.fromCallable(() -> App.settingsItems == null ? Collections.emptyList() : App.settingsItems.get());
    }
}
