// Stand-in for the sensor algorithm library (dataprocessing), which no package serves.
package com.renrorix.flashglucose.sensorabstractionservice.dataprocessing;

import java.util.ArrayList;
import java.util.List;

/** What a scan yields besides the readings: the sensor's estimated start and end, its states. */
public final class DataProcessingScanOutputs extends DataProcessingOutputs {
    private final int estimatedSensorStartTimestamp;
    private final int estimatedSensorEndTimestamp;
    private final byte personalizationIndex;
    private final byte[] newCompositeState;
    private final byte[] newAttenuationState;
    private final List<PatchEvent> patchEvents = new ArrayList<>();

    DataProcessingScanOutputs(byte[] newMeasurementState, boolean sensorHasBeenRemoved, AlgorithmResults algorithmResults,
            int estimatedSensorStartTimestamp, int estimatedSensorEndTimestamp, byte personalizationIndex,
            byte[] newCompositeState, byte[] newAttenuationState) {
        super(newMeasurementState, sensorHasBeenRemoved, algorithmResults);
        this.estimatedSensorStartTimestamp = estimatedSensorStartTimestamp;
        this.estimatedSensorEndTimestamp = estimatedSensorEndTimestamp;
        this.personalizationIndex = personalizationIndex;
        this.newCompositeState = newCompositeState;
        this.newAttenuationState = newAttenuationState;
    }

    public int getEstimatedSensorStartTimestamp() { return estimatedSensorStartTimestamp; }

    public int getEstimatedSensorEndTimestamp() { return estimatedSensorEndTimestamp; }

    public byte getPersonalizationIndex() { return personalizationIndex; }

    public byte[] getNewCompositeState() { return newCompositeState; }

    public byte[] getNewAttenuationState() { return newAttenuationState; }

    public List<PatchEvent> getPatchEvents() { return patchEvents; }
}
