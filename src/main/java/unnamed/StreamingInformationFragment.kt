package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.jaldalin.app.gb.R
import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose
import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose
import com.torvodor.app.core.App
import com.torvodor.app.core.alarms.GlucoseAlarmController
import com.torvodor.app.ui.sensor.NewSensorActivity
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * The home screen's glucose: the current sensor's latest reading (scanned or streamed) in the glucose unit set,
 * looked up off the main thread each time the screen shows, then the dialog that the screen has to tell of
 * (showErrorDialogCoroutine); its note button (StreamingNoteLauncher), and while no sensor is active, the button
 * that starts a new one.
 */
class StreamingInformationFragment : Fragment() {
    var sensorAbstractionService: SensorSessionApi? = null
    var noteDao: AppDatabaseDao? = null
    val latestReading = MutableLiveData<LatestReadingEvent>()
    val viewModel = StreamingViewModel()
    val requestCode = NOTE_REQUEST_CODE
    /** The alarm engine, whose alarms being on decides the error dialog. */
    var glucoseAlarmController: GlucoseAlarmController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_streaming_information, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.streaming_note)!!.setOnClickListener { StreamingNoteLauncher(this).launch() }
        view.findViewById<View>(R.id.streaming_new_sensor)!!.setOnClickListener {
            startActivity(NewSensorActivity.createIntent(requireContext(), false))
        }
    }

    override fun onResume() {
        super.onResume()
        sensorAbstractionService = App.sasProvider?.get()
        noteDao = App.from(requireContext())?.appDatabase
        glucoseAlarmController = GlucoseAlarmController.instance
        viewLifecycleOwner.lifecycleScope.launch {
            val readings = latestGlucoseValue(this@StreamingInformationFragment)
            readings?.glucose?.let { latestReading.value = LatestReadingEvent(readings) }
            val unit = App.component.glucoseReading
            requireView().findViewById<TextView>(R.id.streaming_glucose)!!.text = readings?.glucose?.let {
                getString(R.string.latestGlucose, formatGlucose(it.glucoseValue, unit), unit.displayName(requireContext()))
            } ?: ""
            val state = sensorAbstractionService?.sessionState
            requireView().findViewById<View>(R.id.streaming_new_sensor)!!.isVisible =
                state != SensorState.IN_WARMUP && state != SensorState.READY
            showErrorDialogCoroutine(this@StreamingInformationFragment, this@StreamingInformationFragment)
        }
    }

    /** What the dialogs read: the current sensor's warm-up, if it is under way, and the latest reading. */
    fun streamingState() = StreamingState(
        if (sensorAbstractionService?.sessionState == SensorState.IN_WARMUP) WarmupInfo(SensorAlertType.IN_WARMUP) else null,
        latestReading
    )

    companion object {
        const val NOTE_REQUEST_CODE = 1

        /** The sensor service's last condition not yet shown. */
        fun loadErrorStatus(fragment: StreamingInformationFragment) = ErrorStatus.load(fragment.requireContext())

        fun alarmsStatus(fragment: StreamingInformationFragment) = AlarmStatus.of(fragment.context)

        /** The condition has been shown in a dialog. */
        fun applyErrorStatus(fragment: StreamingInformationFragment, status: ErrorStatus) =
            ErrorStatus.apply(fragment.requireContext(), status)
    }
}

/** The current sensor's latest readings of each kind. */
data class LatestGlucoseReadings(
    val currentGlucose: CurrentGlucose<DateTime>?,
    val realTimeGlucose: RealTimeGlucose<DateTime>?,
) {
    /** A scan's reading or a streamed one, whichever came last. */
    val glucose: SensorGlucose<DateTime>? =
        listOfNotNull<SensorGlucose<DateTime>>(currentGlucose, realTimeGlucose).maxByOrNull { it.timestampUTC.millis }

    fun hasCurrentGlucose() = currentGlucose != null && glucose === currentGlucose

    fun getTimestampUTC(): DateTime? = glucose?.timestampUTC
}

/** The latest reading, as the screen last showed it. */
class LatestReadingEvent(val reading: LatestGlucoseReadings)

/** Whether the screen shows no live readings; nothing in the build sets it, so the screen counts as online. */
class StreamingViewModel : ViewModel() {
    val isOffline = MutableLiveData<Boolean>()
}
