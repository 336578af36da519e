// Stand-in for the sensor algorithm library (dataprocessing), which no package serves.
package com.renrorix.flashglucose.sensorabstractionservice.dataprocessing;

import java.util.ArrayList;
import java.util.List;

/** Data processing could not give readings; the result says why and what the caller must do. */
public class DataProcessingException extends Exception {
    public enum Result {
        RESTART_SENSOR_STORAGE_STATE,
        RESCAN_SENSOR_BAD_CRC,
        TERMINATE_SENSOR_NORMAL_TERMINATED_STATE,
        TERMINATE_SENSOR_CORRUPT_PAYLOAD,
        TERMINATE_SENSOR_ERROR_TERMINATED_STATE,
        FATAL_ERROR_BAD_ARGUMENTS,
        FATAL_VITAMINC_CHECK_FAILED
    }

    private final Result result;
    private final byte personalizationIndex;
    private final byte[] newMeasurementState;
    private final List<PatchEvent> patchEvents = new ArrayList<>();

    public DataProcessingException(Result result, byte personalizationIndex, byte[] newMeasurementState) {
        super(result.name());
        this.result = result;
        this.personalizationIndex = personalizationIndex;
        this.newMeasurementState = newMeasurementState;
    }

    public Result getResult() { return result; }

    public byte getPersonalizationIndex() { return personalizationIndex; }

    public byte[] getNewMeasurementState() { return newMeasurementState; }

    public List<PatchEvent> getPatchEvents() { return patchEvents; }
}
