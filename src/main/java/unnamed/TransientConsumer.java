package unnamed;

import com.torvodor.app.database.TransientEntity;
import com.torvodor.app.database.UploadDataSentEntity;

import java.util.function.Consumer;

/**
 * Raises the upload record's maxTransientEventId to the id of each TransientEntity it is given.
 */
public final class TransientConsumer implements Consumer {
    public final Object target;

    public TransientConsumer(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        UploadDataSentEntity sent = (UploadDataSentEntity) target;
        TransientEntity entity = (TransientEntity) obj;
        if (entity != null) {
            sent.maxTransientEventId = Math.max(sent.maxTransientEventId, entity.transientId);
        }
    }
}
