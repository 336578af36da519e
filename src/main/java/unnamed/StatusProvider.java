package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvodor.app.core.App;

/**
 * Asked anew at each call: kind 0 whether the phone is connected to a network now, kind 1 whether the configuration turns the
 * app's alarms on.
 */
public final class StatusProvider implements Provider2<Boolean> {
    /** ConfigKeys' index of EnableAlarms. */
    static final int ENABLE_ALARMS = 15;

    public final DependencyProvider<App> app;
    public final int kind;

    public StatusProvider(DependencyProvider<App> app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public Boolean get() {
        if (kind == 1) {
            return App.config.getBoolean(ENABLE_ALARMS);
        }
        NetworkInfo network = app.get().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** The same answer as a call, as the agreements' network check asks for it. */
    public Call<Boolean> status() {
        return new Call<>(this::get);
    }
}
