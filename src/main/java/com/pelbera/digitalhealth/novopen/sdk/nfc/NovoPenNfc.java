package com.pelbera.digitalhealth.novopen.sdk.nfc;

import com.pelbera.digitalhealth.novopen.sdk.Dose;
import com.pelbera.digitalhealth.novopen.sdk.NovoPen;

import java.io.Serializable;
import java.util.Date;

/**
 * A pen read over NFC: the identity in its system id, its configuration, the start of its clock and its dose log.
 * Each change gives a new pen.
 */
public final class NovoPenNfc implements NovoPen, Serializable {
    private static final long serialVersionUID = 1L;

    /** The manufacturer part (the first three bytes) of the system ids of the pens that this SDK reads. */
    public static final int MANUFACTURER_ID = 0x025045;

    public final long systemId;
    public final ByteArray systemIdBytes;
    public final int manufacturerId;
    public final int modelId;
    public final String serialNumber;
    public final NovoPenConfigurationImpl configuration;
    public final Date bootDate;
    public final DoseLogNfc doseLog;
    public final DoseEntry errorEntry;

    public NovoPenNfc(long systemId, ByteArray systemIdBytes, int manufacturerId, int modelId, String serialNumber,
            NovoPenConfigurationImpl configuration, Date bootDate, DoseLogNfc doseLog, DoseEntry errorEntry) {
        this.systemId = systemId;
        this.systemIdBytes = systemIdBytes;
        this.manufacturerId = manufacturerId;
        this.modelId = modelId;
        this.serialNumber = serialNumber;
        this.configuration = configuration;
        this.bootDate = bootDate;
        this.doseLog = doseLog;
        this.errorEntry = errorEntry;
    }

    public long getSystemId() {
        return systemId;
    }

    /** Whether the system id is one of this SDK's pens. */
    public boolean b() {
        return systemIdBytes.size() == 8 && manufacturerId == MANUFACTURER_ID;
    }

    /** When the pen started its clock. */
    public Date a() {
        return bootDate;
    }

    public NovoPenNfc e(NovoPenConfigurationImpl configuration, Date bootDate) {
        return new NovoPenNfc(systemId, systemIdBytes, manufacturerId, modelId, serialNumber, configuration, bootDate,
                doseLog, errorEntry);
    }

    public NovoPenNfc c(DoseLogNfc doseLog) {
        return new NovoPenNfc(systemId, systemIdBytes, manufacturerId, modelId, serialNumber, configuration, bootDate,
                doseLog, errorEntry);
    }

    public NovoPenNfc d(DoseEntry errorEntry) {
        return new NovoPenNfc(systemId, systemIdBytes, manufacturerId, modelId, serialNumber, configuration, bootDate,
                doseLog, errorEntry);
    }

    @Override
    public NovoPenConfigurationImpl getNovoPenConfiguration() {
        return configuration;
    }

    @Override
    public DoseLogNfc X() {
        return doseLog;
    }

    @Override
    public Dose v0() {
        return errorEntry;
    }
}
