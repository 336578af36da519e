/* Stand-in for the Firebase analytics connector's names of events that are not passed to its listeners: the events
   that analytics logs by itself. */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class EventNameLists {
    public static final Set<String> excludedNames = new HashSet<>(Arrays.asList("app_clear_data", "app_exception",
            "app_remove", "app_upgrade", "app_install", "app_update", "firebase_campaign", "error", "first_open",
            "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open",
            "notification_receive", "os_update", "session_start", "user_engagement", "ad_exposure", "adunit_exposure",
            "ad_query", "ad_activeview", "ad_impression", "ad_click", "ad_reward", "screen_view",
            "firebase_extra_parameter"));
}
