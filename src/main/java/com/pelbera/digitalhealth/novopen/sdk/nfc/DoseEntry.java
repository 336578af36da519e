package com.pelbera.digitalhealth.novopen.sdk.nfc;

import com.pelbera.digitalhealth.novopen.sdk.Dose;

import java.io.Serializable;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * One entry of a pen's dose log as read over NFC.
 */
public final class DoseEntry implements Dose, Serializable {
    private static final long serialVersionUID = 1L;

    /** The dose value of an entry without an amount: the IEEE 11073 FLOAT NaN. */
    public static final ByteArray u = ByteArray.of(0x00, 0x7F, 0xFF, 0xFF);

    public final int relativeTime;
    public final float units;
    public final int status;
    public final int flags;
    /** The time of the read; an entry dated after it has lost its time. */
    public final Date maxEpoch;
    private Date date;

    public DoseEntry(int relativeTime, float units, int status, int flags, Date date, Date maxEpoch) {
        this.relativeTime = relativeTime;
        this.units = units;
        this.status = status;
        this.flags = flags;
        this.date = date;
        this.maxEpoch = maxEpoch;
    }

    /** Whether other is the same log entry: the same pen time, amount and flags. */
    public boolean b(Dose other) {
        if (!(other instanceof DoseEntry)) {
            return false;
        }
        DoseEntry entry = (DoseEntry) other;
        return relativeTime == entry.relativeTime && Float.compare(units, entry.units) == 0
                && status == entry.status && flags == entry.flags;
    }

    /**
     * Whether the entry's date falls after the read: the pen's clock was started again since it logged the entry, so
     * the entry's own time says nothing.
     */
    public boolean a() {
        return date.after(maxEpoch);
    }

    /** Dates the entry anew. */
    public void c(Date date) {
        this.date = date;
    }

    public Date w() {
        return date;
    }

    @Override
    public Date getDoseTime() {
        return date;
    }

    @Override
    public float getUnits() {
        return units;
    }

    @Override
    public long T() {
        return relativeTime;
    }

    @Override
    public int u0() {
        return status;
    }

    @Override
    public Set<PenStatus> getPenStatus() {
        Set<PenStatus> statuses = EnumSet.noneOf(PenStatus.class);
        for (PenStatus penStatus : PenStatus.values()) {
            if (penStatus.bit >= 0 && (status >> penStatus.bit & 1) != 0) {
                statuses.add(penStatus);
            }
        }
        return statuses;
    }

    @Override
    public String toString() {
        return "DoseEntry{relativeTime=" + relativeTime + ", units=" + units + ", status=" + status + ", flags=" + flags
                + ", date=" + date + "}";
    }
}
