/* Stand-in for the crash reporter's settings parser: settings made from the fetched JSON at the given time. */
package unnamed;

import org.json.JSONObject;

public interface SettingsTransform {
    Settings create(CurrentTimeProvider timeProvider, JSONObject json);
}
