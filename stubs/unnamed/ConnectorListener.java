/* Stand-in for the Firebase analytics connector's listener: a message of a type with its bundle. */
package unnamed;

import android.os.Bundle;

public interface ConnectorListener {
    void onMessageTriggered(int type, Bundle extras);
}
