package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.Dose;
import com.pelbera.digitalhealth.novopen.sdk.nfc.DoseEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The state of a dose log read: the entries read so far, sorted into new ones and ones the previous log holds.
 */
public final class DoseLogAssembler {
    /** How many entries of the previous log, met again in a row, show that the rest of the log is known. */
    public static final int OVERLAP = 3;
    /** The most entries a pen's log holds. */
    public static final int maxEntries = 1000;

    /** When the pen started its clock. */
    public final Date initialEpoch;
    /** The time of the read. */
    public final Date maxEpoch;
    /** How many entries the pen's log holds. */
    public final int expectedCount;
    /** The previous log, newest first. */
    public final List<Dose> previousEntries;
    public final int overlapCount;
    public final ArrayList<DoseEntry> newEntries = new ArrayList<>();
    public final ArrayList<DoseEntry> matchedEntries = new ArrayList<>();
    public DoseEntry errorEntry;
    public boolean complete;

    public DoseLogAssembler(Date initialEpoch, int expectedCount, List<Dose> previousEntries, Date maxEpoch) {
        this.initialEpoch = initialEpoch;
        this.expectedCount = expectedCount;
        this.previousEntries = previousEntries;
        this.maxEpoch = maxEpoch;
        this.overlapCount = Math.min(OVERLAP, previousEntries.size());
    }
}
