/*
 * Orders PenDose objects by ascending doseId; syncDoses uses it to sort the scanned doses.
 */
package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenDose
import java.util.Comparator

class DoseComparator : Comparator<PenDose> {
    override fun compare(arg0: PenDose, arg1: PenDose) = arg0.doseId.compareTo(arg1.doseId)
}
