/* Stand-in for the measurement's conversion of conditional user properties into bundles for the caller. */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PropertyLists {
    public static ArrayList<Bundle> copy(List<ParcelableRecord> properties) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (ParcelableRecord property : properties) {
            Bundle bundle = new Bundle();
            bundle.putString("app_id", property.name);
            bundle.putString("origin", property.token);
            bundle.putLong("creation_timestamp", property.timestamp);
            bundle.putBoolean("active", property.enabled);
            bundle.putString("trigger_event_name", property.label);
            bundle.putLong("trigger_timeout", property.lastUpdated);
            bundle.putLong("time_to_live", property.expiresAt);
            if (property.location != null) {
                bundle.putString("name", property.location.name);
                // The value goes in as a string in this stub; the measurement library puts a long
                // or double value under its own type.
                Object value = property.location.stringValue != null ? property.location.stringValue
                        : property.location.longValue != null ? property.location.longValue : property.location.doubleValue;
                if (value != null) {
                    bundle.putString("value", String.valueOf(value));
                }
            }
            bundles.add(bundle);
        }
        return bundles;
    }
}
