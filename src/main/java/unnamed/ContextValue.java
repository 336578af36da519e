package unnamed;

import android.content.Context;

/** A value read from the app's context: the target SDK version, as a library version component reports it. */
public interface ContextValue {
    String targetSdkVersion(Context context);
}
