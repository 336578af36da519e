/*
 * Inflates the option_group layout through data binding and binds it first to a terms-of-use view
 * model, then to a HIPAA one. It drives the bound views with clicks. executePendingBindings after
 * a click pushes the view model's changed values back into the views, so the check box's isChecked
 * state can be asserted. For the plain terms, madeChoice stays false after a click; the consent
 * case shows it turning true.
 */
package unnamed

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.jaldalin.app.gb.R
import com.torvodor.app.agreements.models.AgreementModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An agreement row: its check box toggles acceptance (a consent's also marks the choice made), its radios choose. */
@RunWith(RobolectricTestRunner::class)
class AgreementDataBindingTest {

    @Test
    fun checkBoxTogglesAcceptanceAndRadiosChoose() {
        val app = RuntimeEnvironment.getApplication()
        val binding = DataBindingUtil.inflate<AgreementDataBinding>(LayoutInflater.from(app), R.layout.option_group, null, false)
        val terms = AgreementViewModel(app).apply { agreementContent.value = AgreementModel(AgreementType.TERMS_OF_USE) }
        binding.setViewModel(terms)
        binding.executePendingBindings()

        binding.checkBox.performClick()
        binding.executePendingBindings()
        assertEquals(listOf(true, false, true), listOf(terms.accepted.value, terms.madeChoice.value, binding.checkBox.isChecked))
        binding.checkBox.performClick()
        binding.executePendingBindings()
        assertEquals(listOf(false, false), listOf(terms.accepted.value, binding.checkBox.isChecked))

        val hipaa = AgreementViewModel(app).apply { agreementContent.value = AgreementModel(AgreementType.HIPAA) }
        // The same views are rebound to a new view model, so the clicks after this act only on the
        // HIPAA model.
        binding.setViewModel(hipaa)
        binding.checkBox.performClick()
        assertEquals(listOf(true, true), listOf(hipaa.accepted.value, hipaa.madeChoice.value))
        // The second radio is expected to leave the consent counted as accepted.
        binding.secondRadio.performClick()
        assertTrue(hipaa.isAccepted)
    }
}
