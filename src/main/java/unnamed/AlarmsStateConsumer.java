/*
 * Keeps the highest id of the AlarmsStateEntity objects it accepts in the UploadDataSentEntity
 * held as target, so the value can only rise.
 */
package unnamed;

import com.torvodor.app.database.AlarmsStateEntity;
import com.torvodor.app.database.UploadDataSentEntity;

import java.util.function.Consumer;

/**
 * Raises the upload record's maxAlarmsStateId to the id of each AlarmsStateEntity it is given.
 */
public final class AlarmsStateConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public AlarmsStateConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        UploadDataSentEntity sent = (UploadDataSentEntity) target;
        AlarmsStateEntity entity = (AlarmsStateEntity) obj;
        // A null entity leaves it as it is; ids 7 then 3 leave maxAlarmsStateId at 7.
        if (entity != null) {
            sent.maxAlarmsStateId = Math.max(sent.maxAlarmsStateId, entity.id);
        }
    }
}
