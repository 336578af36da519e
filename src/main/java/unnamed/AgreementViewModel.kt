package unnamed

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.torvodor.app.agreements.models.AgreementModel

/**
 * The agreement sheet's state. A row (option_group, AgreementDataBinding) shows one agreement: its check box, or its
 * two choices, and whether it is accepted. The sheet keeps each row's acceptance, its arguments, and what accepting
 * reports: the result and where to go next.
 */
class AgreementViewModel(@JvmField val app: Application) : AndroidViewModel(app) {
    @JvmField val agreementContent = MutableLiveData<AgreementModel>()
    @JvmField val madeChoice = MutableLiveData(false)
    @JvmField val accepted = MutableLiveData(false)
    @JvmField val checkboxVisible = MutableLiveData(true)
    @JvmField val choicesVisible = MutableLiveData(false)
    @JvmField var isAccepted = false

    var agreementStates = mutableListOf<Boolean>()
    var savedArguments: Bundle? = null
    var startSetupWizard: Boolean? = null
    val acceptingResult = MutableLiveData<Boolean>()
    val navigation = MutableLiveData<NavCommand>()
    val dialogModel = MutableLiveData<DialogModel>()
}
