/*
 * Supplies one of three values, chosen by kind, each built from the object that source.get()
 * returns. Kind 0 gives the appLocale string resource, kind 1 passes the NetworkService through,
 * and any other kind reports whether the system auto_time setting equals 1. The owner is only cast
 * to the matching module type and null-checked through getClass().
 */
package unnamed;

import android.provider.Settings;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.network.NetworkService;

import java.util.Objects;
import java.util.regex.Pattern;

public final class SettingsValueProvider implements DependencyProvider {
	public final Object owner;
	public final DependencyProvider source;
	public final int kind;

	public SettingsValueProvider(Object owner, DependencyProvider source, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.source = source;
	}

	@Override
	public final Object get() {
		int providerKind = this.kind;
		if (providerKind == 0) {
			AppModule module = (AppModule) this.owner;
			App app = (App) source.get();
			module.getClass();
			Object appLocale = app.getString(R.string.appLocale);
			AlarmPreferences.checkNotNull(appLocale);
			return appLocale;
		}
		if (providerKind == 1) {
			NetworkModule container = (NetworkModule) this.owner;
			NetworkService networkSettings = (NetworkService) source.get();
			container.getClass();
			AlarmPreferences.checkNotNull(networkSettings);
			return networkSettings;
		}
		// Any kind other than 0 or 1 reaches this branch, for example 2 or -1.
		TimeSettingsModule module = (TimeSettingsModule) this.owner;
		App contextApp = (App) source.get();
		module.getClass();
		Pattern pattern = AppUtils.VERSION_PATTERN;
		Objects.requireNonNull(contextApp, "context");
		boolean timeAuto = false;
		// A missing auto_time setting is logged and counts as false instead of being thrown.
		try {
			timeAuto = Settings.System.getInt(contextApp.getContentResolver(), "auto_time") == 1;
		} catch (Settings.SettingNotFoundException exception) {
			AppLogger.log(exception, "No setting for Settings.Global.AUTO_TIME");
		}
		Boolean autoTimeEnabled = timeAuto;
		AlarmPreferences.checkNotNull(autoTimeEnabled);
		return autoTimeEnabled;
	}
}
