package unnamed;

import com.torvodor.app.database.AppErrorEntity;
import com.torvodor.app.database.ManualBgEntity;
import com.torvodor.app.database.UploadDataSentEntity;

import java.util.function.Consumer;

/**
 * Kind 0 raises the upload record's maxManualBgId to each manual reading's id, any other kind its
 * maxAppErrorId to each app error's id.
 */
public final class TrackedKindConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public TrackedKindConsumer(Object target, int kind) {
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
            sent.maxManualBgId = Math.max(sent.maxManualBgId, ((ManualBgEntity) obj).manualBgId);
        } else {
            sent.maxAppErrorId = Math.max(sent.maxAppErrorId, ((AppErrorEntity) obj).id);
        }
    }
}
