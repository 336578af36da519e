/*
 * Keeps the last logged event as a URI string, with its wall-clock time, in app preferences. It
 * also reports whether an event was recorded and whether that event is older than a configured
 * expiry; both checks read only the timestamp that logEvent writes.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

public final class AnalyticsEventLogger {

	public final MeasurementRuntime app;

	public final void logEvent(String schemeHost, Bundle arguments)
	{
		// An empty schemeHost falls back to the "auto" path

		final MeasurementRuntime app = this.app;

		// The scheduler is flushed before the enabled check, so the flush happens even when
		// nothing is logged.
		app.scheduler().flush();

		// Events are only logged while measurement is disabled
		if (app.isMeasurementEnabled()) {
			return;
		}

		String uri = null;

		if (!arguments.isEmpty()) {
			String scheme = schemeHost.isEmpty() ? "auto" : schemeHost;
			Uri.Builder builder = new Uri.Builder();
			builder.path(scheme);

			Set<String> keys = arguments.keySet();
			for (String key : keys) {
				builder.appendQueryParameter(key, arguments.getString(key));
			}

			// For example, an empty schemeHost and the bundle {a="1"} produce "auto?a=1".
			uri = builder.build().toString();
		}

		// An empty bundle leaves uri null, so the previous URL and time stay untouched.
		if (!TextUtils.isEmpty(uri)) {
			app.getPrefs().lastEventUrl.set(uri);
			app.getPrefs().lastEventTime.set(System.currentTimeMillis());
		}
	}

	public final boolean hasRecordedEvent() {
		return app.getPrefs().lastEventTime.getValue() > 0L;
	}

	public final boolean isEventExpired()
	{
		if (!hasRecordedEvent()) {
			return false;
		}

		final MeasurementRuntime app = this.app;
		// The event counts as expired only when strictly more milliseconds than the configured
		// limit have passed.
		return (
			System.currentTimeMillis() - app.getPrefs().lastEventTime.getValue()
			>
			app.config.getLong(null, ConfigFlags.EVENT_EXPIRY)
		);
	}

	public AnalyticsEventLogger(MeasurementRuntime app)
	{
		this.app = app;
	}
}
