package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Stand-in for WorkManager's network state tracker: the active network's state, read from the platform. */
public class NetworkStateTracker extends StateTracker<NetworkState> {
    public final ConnectivityManager connectivityManager;

    public NetworkStateTracker(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The state is read only once, here; WorkManager's tracker instead registers a network
        // callback and updates the state on each change.
        setState(readState());
    }

    public NetworkState readState() {
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        boolean connected = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        boolean validated = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        boolean notRoaming = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
        return new NetworkState(connected, validated, connectivityManager.isActiveNetworkMetered(), notRoaming);
    }
}
