package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jaldalin.app.gb.R
import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose
import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose
import com.torvodor.app.core.App
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import kotlin.math.roundToInt

/**
 * The home screen's glucose: the current sensor's latest reading (scanned or streamed), looked up off the main thread each time the
 * screen shows.
 */
class StreamingInformationFragment : Fragment() {
    var sensorAbstractionService: SensorSessionApi? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext())

    override fun onResume() {
        super.onResume()
        sensorAbstractionService = App.sasProvider?.get()
        viewLifecycleOwner.lifecycleScope.launch {
            val readings = latestGlucoseValue(this@StreamingInformationFragment)
            // A scan's reading or a streamed one, whichever came last.
            val latest = listOfNotNull<SensorGlucose<DateTime>>(readings?.currentGlucose, readings?.realTimeGlucose)
                .maxByOrNull { it.timestampUTC.millis }
            (view as TextView).text = latest?.let { getString(R.string.latestGlucose, it.glucoseValue.roundToInt()) } ?: ""
        }
    }
}

/** The current sensor's latest readings of each kind. */
data class LatestGlucoseReadings(
    val currentGlucose: CurrentGlucose<DateTime>?,
    val realTimeGlucose: RealTimeGlucose<DateTime>?,
)
