package unnamed;

import android.provider.Settings;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.network.NetworkSettings;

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
			ProvisionChecks.requireProvided(appLocale);
			return appLocale;
		}
		if (providerKind == 1) {
			NetworkModule container = (NetworkModule) this.owner;
			NetworkSettings networkSettings = (NetworkSettings) source.get();
			container.getClass();
			ProvisionChecks.requireProvided(networkSettings);
			return networkSettings;
		}
		TimeSettingsModule module = (TimeSettingsModule) this.owner;
		App contextApp = (App) source.get();
		module.getClass();
		Pattern pattern = AppUtils.VERSION_PATTERN;
		NullChecks.requireNonNullParameter(contextApp, "context");
		boolean timeAuto = false;
		try {
			timeAuto = Settings.System.getInt(contextApp.getContentResolver(), "auto_time") == 1;
		} catch (Settings.SettingNotFoundException exception) {
			AppLogger.d(exception, "No setting for Settings.Global.AUTO_TIME");
		}
		Boolean autoTimeEnabled = timeAuto;
		ProvisionChecks.requireProvided(autoTimeEnabled);
		return autoTimeEnabled;
	}
}
