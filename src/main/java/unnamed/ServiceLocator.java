package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Looks up the platform's system services by class.
 */
public final class ServiceLocator {
    public static final ServiceLocator delegate = new ServiceLocator();

    public <T> T getSystemService(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
