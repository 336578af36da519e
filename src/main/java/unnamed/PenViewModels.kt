package unnamed

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.constants.PenScanErrors
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.insulinpens.models.PenColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/** A pen screen's model: its scope, and where the screen goes next (each direction to one collector). */
abstract class PenScreenViewModel : ViewModel() {
    val scope: CoroutineScope
        get() = viewModelScope
    protected val directions = Channel<NavDirections>(Channel.BUFFERED)
    val navigation = directions.receiveAsFlow()
}

/** The scan step: the pen's name, and the last scan's error; a pen found goes on to the scan's result. */
class IPScanViewModel(private val args: IPScanFragmentArgs) : PenScreenViewModel() {
    val penName = PenName()
    val errorText = MutableLiveData<Int>()

    fun onPenScanned(results: PenScanResults) {
        if (results.success) {
            directions.trySend(IPScanFragmentDirections.ScanResultDirection(results, args.selectedPen, args.insulinTypes))
        } else {
            errorText.value = when (results.penScanError) {
                PenScanErrors.ALREADY_REGISTERED -> R.string.pen_scan_error_registered
                PenScanErrors.UNSUPPORTED_FIRMWARE_VERSION -> R.string.pen_scan_error_firmware
                else -> R.string.pen_scan_error_unknown
            }
        }
    }

    class PenName : MutableLiveData<String>() {
        fun updateName(name: String) {
            value = name
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(private val args: IPScanFragmentArgs) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>) = IPScanViewModel(args) as T
    }
}

/** The scan's result: the pen found; next, its colour is chosen. */
class IPScanResultViewModel(val args: IPScanResultFragmentArgs) : PenScreenViewModel() {
    val penName: String
        get() = args.selectedPen?.name ?: args.penScanResults.penData.penName
    val serialNumber: String
        get() = args.penScanResults.penData.serialNumber

    fun onNext() {
        directions.trySend(InsulinPenScanFragmentDirections.ActionInsulinPenScanResultFragmentToInsulinPenColorSelectionFragment(
            args.penScanResults, args.selectedPen))
    }
}

class IPAgreementViewModel : ViewModel()

/** The pen models, colours and insulin types that the app supports, from its pen registry. */
class SelectionViewModel(application: Application) : AndroidViewModel(application) {
    val scope: CoroutineScope
        get() = viewModelScope
    private val registry by lazy { PenInsulinRegistry(getApplication()) }

    fun penInsulinRegistry(): PenInsulinRegistry? = registry

    fun insulinTypes(): List<InsulinType?> = registry.insulins

    suspend fun penColors(model: String?): MutableList<PenColor> = SupportedPenColorsCoroutine(this, model.orEmpty()).invoke()
}

/** The colours of the pen model stored as [penModel], or null for a model that the registry lacks. */
fun getSupportedPenColors(registry: PenInsulinRegistry, penModel: String): MutableList<PenColor>? =
    registry.pens.indexOfFirst { it?.modelName == penModel }.takeIf { it >= 0 }?.let {
        com.torvodor.app.insulinpens.models.PenInfo.PenType.values()[it].colors.toMutableList()
    }

class SetupCompleteViewModel(application: Application) : AndroidViewModel(application) {
    val scope: CoroutineScope
        get() = viewModelScope
    @JvmField
    val penImageDrawable = MutableLiveData<Drawable>()
}
