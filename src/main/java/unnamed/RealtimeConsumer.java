/*
 * On the target UploadDataSentEntity, tracks the highest record number among the RealTimeGlucose
 * entries passed to accept, so one instance can be fed a whole stream of readings.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.torvodor.app.database.UploadDataSentEntity;

import java.util.function.Consumer;

/**
 * Raises the upload record's maxRealtimeReadingId to the id of each RealTimeGlucose it is given.
 */
public final class RealtimeConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public RealtimeConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        UploadDataSentEntity sent = (UploadDataSentEntity) target;
        RealTimeGlucose entity = (RealTimeGlucose) obj;
        // Null entries are skipped and leave the record unchanged.
        if (entity != null) {
            // Math.max keeps the value from going down: after records 7 and then 3 it stays 7, so
            // the order of the input does not matter.
            sent.maxRealtimeReadingId = Math.max(sent.maxRealtimeReadingId, entity.getRecordNumber());
        }
    }
}
