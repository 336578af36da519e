/*
 * Consumer whose behavior is picked by kind: kind 0 folds each NoteEntity's noteId into the target
 * UploadDataSentEntity's running maximum, and any other kind appends each GenericEntry to the
 * target list.
 */
package unnamed;

import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.database.UploadDataSentEntity;
import com.torvodor.app.upload.GenericEntry;

import java.util.List;
import java.util.function.Consumer;

public final class UploadSyncConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public UploadSyncConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                UploadDataSentEntity uploadDataSentEntity = (UploadDataSentEntity)target;
                NoteEntity noteEntity = (NoteEntity) obj;
                if (noteEntity != null) {
                    // Keeps the largest id seen: with maxNoteId 7, notes 5 then 9 leave 9.
                    uploadDataSentEntity.maxNoteId = Math.max(uploadDataSentEntity.maxNoteId, noteEntity.noteId);
                } else {
                    // A null note leaves the maximum unchanged; getClass throws
                    // NullPointerException if the target itself is null.
                    uploadDataSentEntity.getClass();
                }
                return;
            default:
                ((List) target).add((GenericEntry) obj);
                return;
        }
    }
}
