package com.pelbera.digitalhealth.novopen.sdk;

import java.util.Date;
import java.util.Set;

/**
 * One dose from a pen's log.
 */
public interface Dose {

    Date getDoseTime();

    /** The amount, in units; NaN when the pen logged none. */
    float getUnits();

    /** The pen's own time of the dose: seconds since the pen started its clock. */
    long T();

    /** The status bits that the pen logged with the dose. */
    int u0();

    /** The statuses whose bits are set in {@link #u0()}. */
    Set<PenStatus> getPenStatus();

    /**
     * A pen's status: NONE, then one constant for each status bit (the bit's number); the order is the one that the
     * app's dose errors follow.
     */
    enum PenStatus {
        NONE(-1, false),
        WARNING_EOL(0, false),
        SENSOR_ERR(1, false),
        INTERRUPTED_DOSE(2, false),
        RECOVERABLE_ERR(3, false),
        UNRECOVERABLE_ERR(4, true),
        BIG_DOSE(5, false),
        CRC_CORRUPTED(8, true),
        EXP_END_OF_LIFE(9, false),
        DOSE_IN_PROGRESS(10, false);

        public final int bit;
        /** Whether the status says that the pen's log can't be had, rather than something about a dose. */
        public final boolean isDoseLogErrorStatus;

        PenStatus(int bit, boolean isDoseLogErrorStatus) {
            this.bit = bit;
            this.isDoseLogErrorStatus = isDoseLogErrorStatus;
        }
    }
}
