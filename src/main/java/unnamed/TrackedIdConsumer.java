package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.torvodor.app.database.DeletedNoteEntity;
import com.torvodor.app.database.UploadDataSentEntity;

import java.util.function.Consumer;

/**
 * Kind 0 raises the upload record's maxHistoricId to each historic reading's id, any other kind its
 * maxDeletedNoteId to each deleted note's id.
 */
public final class TrackedIdConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public TrackedIdConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        UploadDataSentEntity sent = (UploadDataSentEntity) target;
        if (obj == null) {
            return;
        }
        if (kind == 0) {
            sent.maxHistoricId = Math.max(sent.maxHistoricId, ((HistoricGlucose) obj).getRecordNumber());
        } else {
            sent.maxDeletedNoteId = Math.max(sent.maxDeletedNoteId, ((DeletedNoteEntity) obj).deletionId);
        }
    }
}
