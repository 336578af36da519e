/* Stand-in for the measurement service's data store: the rows kept under an app id, origin and name. */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class DataStore {
    public final HashMap<List<String>, List<Object>> rows = new HashMap<>();
    public boolean initialized;

    public synchronized List<Object> query(String appId, String origin, String name) {
        return new ArrayList<>(rows.getOrDefault(Arrays.asList(appId, origin, name), new ArrayList<>()));
    }
}
