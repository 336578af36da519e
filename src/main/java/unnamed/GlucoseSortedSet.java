/*
 * Keeps sensor glucose readings ordered by GlucoseComparators.DEFAULT; readings that comparator
 * rates equal are stored once, and the first one added stays.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose;

import java.util.Collection;
import java.util.TreeSet;

import org.joda.time.DateTime;

public final class GlucoseSortedSet extends TreeSet<SensorGlucose<DateTime>> {
    public GlucoseSortedSet(Collection<? extends SensorGlucose<DateTime>> collection) {
        super(GlucoseComparators.DEFAULT);
        // A null collection gives an empty set; otherwise only items passing EntryFilter are
        // added, in stream order.
        if (collection != null) {
            collection.stream().filter(new EntryFilter(0)).forEach(new SetAdder(0, this));
        }
    }

    public GlucoseSortedSet() {
        super(GlucoseComparators.DEFAULT);
    }
}
