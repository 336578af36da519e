/*
 * A running maximum over the sensors it is given. For example, if maxSensorId is 5 and a sensor
 * with record number 3 arrives, it stays 5; a record number of 8 raises it to 8.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.torvodor.app.database.UploadDataSentEntity;

import java.util.function.Consumer;

/**
 * Raises the upload record's maxSensorId to the id of each Sensor it is given.
 */
public final class SensorConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public SensorConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // target must be an UploadDataSentEntity, else the cast throws.
        UploadDataSentEntity sent = (UploadDataSentEntity) target;
        Sensor entity = (Sensor) obj;
        // A null element leaves the maximum unchanged.
        if (entity != null) {
            sent.maxSensorId = Math.max(sent.maxSensorId, entity.getRecordNumber());
        }
    }
}
