package com.pelbera.digitalhealth.novopen.sdk.nfc;

import com.pelbera.digitalhealth.novopen.sdk.Dose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A pen's dose log as read over NFC, newest dose first.
 */
public final class DoseLogNfc implements Serializable {
    private static final long serialVersionUID = 1L;

    public final ArrayList<Dose> doses;
    /** When the log was read; null before it was. */
    public final Date readDate;

    public DoseLogNfc(List<? extends Dose> doses, Date readDate) {
        this.doses = new ArrayList<>(doses);
        this.readDate = readDate;
    }

    public List<Dose> a() {
        return doses;
    }
}
