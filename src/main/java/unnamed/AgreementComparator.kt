/*
 * Orders agreement models by their agreement values using compareValues, which ranks null below
 * any non-null value.
 */
package unnamed

import com.torvodor.app.agreements.models.AgreementModel
import java.util.Comparator

class AgreementComparator<T> : Comparator<AgreementModel> {
    override fun compare(first: AgreementModel, second: AgreementModel): Int = compareValues(first.agreement.value, second.agreement.value)
}
