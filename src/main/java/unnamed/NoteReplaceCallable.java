/*
 * Replaces a note in the database. When an old note is given, it is flagged deleted, updated, and
 * copied into the deleted-note table, and then the new note is created or updated.
 */
package unnamed;

import com.torvodor.app.database.AppDatabaseImpl;
import com.torvodor.app.database.DeletedNoteEntity;
import com.torvodor.app.database.NoteEntity;

import java.util.concurrent.Callable;

public final class NoteReplaceCallable implements Callable {

   public final AppDatabaseImpl database;
   public final NoteEntity newNote;
   public final NoteEntity oldNote;

   public NoteReplaceCallable(AppDatabaseImpl database, NoteEntity oldNote, NoteEntity newNote) {
      this.database = database;
      this.oldNote = oldNote;
      this.newNote = newNote;
   }

   @Override
   public final Object call() {
      // Marks the old note deleted and records it before storing the new one
      if (oldNote != null) {
         oldNote.deleted = true;
         database.noteDao.update(oldNote);
         database.deletedNoteDao.create(new DeletedNoteEntity(oldNote));
      }
      // Returns the createOrUpdate result. A null oldNote skips straight to this step.
      return database.noteDao.createOrUpdate(newNote);
   }
}
