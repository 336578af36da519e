/*
 * Orders pen doses by dose date ascending; compareValues puts null dates first.
 */
package unnamed

import com.torvodor.app.database.pas.PenDoseEntity

class DoseDateComparator : Comparator<PenDoseEntity> {
    override fun compare(o1: PenDoseEntity, o2: PenDoseEntity): Int = compareValues(o1.doseDate, o2.doseDate)
}
