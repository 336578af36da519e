/* Stand-in for the Firebase app handle (not served): its context, and the check that it has not been deleted. */
package unnamed;

import android.content.Context;

public final class AppHandle {
    public final Context context;
    public boolean deleted;

    public AppHandle(Context context) {
        this.context = context;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
