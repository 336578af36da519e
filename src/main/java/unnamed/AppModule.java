package unnamed;

import android.content.Context;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;

/**
 * The app side of the component: the application, which the component's factories build the app's objects from.
 */
public final class AppModule implements GsonModule {
    public final App app;
    public final Context context;

    public AppModule(App app) {
        this.app = app;
        this.context = app;
    }

    /** The language that the web requests ask for: the app locale's language in the configured country. */
    public static String provideString(Context context, String countryCode) {
        String locale = context.getString(R.string.appLocale);
        return countryCode == null || countryCode.isEmpty() ? locale : locale.split("-")[0] + "-" + countryCode;
    }
}
