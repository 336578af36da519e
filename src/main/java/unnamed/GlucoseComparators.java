package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose;
import com.torvodor.app.database.NoteEntity;

import java.util.Comparator;

import org.joda.time.DateTime;

/**
 * The orders of glucose readings. DEFAULT orders by UTC time; a note (as GraphModel looks one up in a reading set)
 * compares by its UTC time too, so a note made with a scan matches that scan.
 */
public final class GlucoseComparators {
    public static final Comparator<SensorGlucose<DateTime>> DEFAULT =
            (Comparator) (Comparator<Object>) (a, b) -> Long.compare(utcMillis(a), utcMillis(b));

    private static long utcMillis(Object o) {
        return o instanceof NoteEntity ? ((NoteEntity) o).timestampUTC : ((SensorGlucose<DateTime>) o).getTimestampUTC().getMillis();
    }
}
