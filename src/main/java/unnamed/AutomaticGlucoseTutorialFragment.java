/*
 * Settings screen that shows the automatic glucose reading tutorial and calls
 * setValue(Boolean.TRUE) as soon as its view has been created. inject must run first: it fills the
 * stores and the automatic-reading setting that createObservable's supplier later reads. The title
 * and message resources are both blank, and the body text is built from three string resources.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.settings.SettingsFragment;

public class AutomaticGlucoseTutorialFragment extends SettingsFragment {

	public ValueHolder2<Boolean> automaticReadingSetting;

	@Override
	public final void inject(AppInjector component) {
		// The injector is cast to AppComponent, so passing any other AppInjector type throws
		// ClassCastException here.
		AppComponent appComponent = (AppComponent) component;
		settingsStore = appComponent.prefsProvider.get();
		database = appComponent.databaseProvider.get();
		settingRepository = appComponent.settingsItemsProvider.get();
		automaticReadingSetting = appComponent.alertToggleProvider.get();
	}

	@Override
	public final ValueStream<Boolean> createObservable() {
		// The lambda reads the field each time it runs, so the setting injected most recently is
		// the one used.
		return ValueStream.create(() -> automaticReadingSetting);
	}

	@Override
	public final boolean isValid(Object value) {
		// Only null is rejected; a non-Boolean value throws ClassCastException instead of
		// returning false.
		return (Boolean) value != null;
	}

	@Override
	public final void onNext(Object value) {
		Boolean enabled = (Boolean) value;
	}

	@Override
	public final int getTitleRes() {
		return R.string.blank;
	}

	@Override
	public final int getMessageRes() {
		return R.string.blank;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		super.onCreateView(inflater, container, bundle);
		// Inflated with attachToRoot false, and the view returned by super is discarded, so this
		// layout is the fragment's view.
		return inflater.inflate(R.layout.fragment_automatic_glucose_reading_tutorial, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		((TextView) view.findViewById(R.id.bodyView)).setText(
			getString(R.string.automatic_automatic_body1) + "\n\n" + getString(R.string.automatic_automatic_body2) + "\n\n" + getString(
				R.string.automatic_glucose_body));
		// This runs on every view creation, so showing the screen again passes true to setValue
		// again.
		setValue(Boolean.TRUE);
	}
}
