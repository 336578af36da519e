/*
 * Orders NoteEntity values by timestampUTC in ascending order using compareValues.
 */
package unnamed

import com.torvodor.app.database.NoteEntity
import java.util.Comparator

class NoteTimestampComparator<T> : Comparator<NoteEntity> {
  override fun compare(o1: NoteEntity, o2: NoteEntity): Int {
    return compareValues(o1.timestampUTC, o2.timestampUTC)
  }
}
