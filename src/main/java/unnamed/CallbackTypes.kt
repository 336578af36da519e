package unnamed

import androidx.fragment.app.Fragment
import com.torvodor.app.ui.widget.LoadingLayout
import java.sql.SQLException

/** The downloads that failed, by id: why each failed and its address (MultiCallbackAdapter marks them). */
class DownloadQueue {
    /** Hands the queue a value to work on (the cursor of its downloads). */
    fun interface Callback {
        fun apply(value: Any?): Any?
    }

    private val failures = HashMap<Int, Pair<DownloadState.Failure, String?>>()

    fun updateStatus(id: Int, failure: DownloadState.Failure, uri: String?) {
        failures[id] = failure to uri
    }
}

/** What became of a download. */
interface DownloadState {
    enum class Failure : DownloadState { MAX_RETRIES_REACHED }
}

/** A setting that is kept: read and written. */
interface StoredSetting<T> {
    fun get(): T

    fun set(value: T)
}

/** A settings screen with its on/off setting. */
open class SettingScreen {
    @JvmField
    var flagSetting: StoredSetting<Boolean>? = null
}

/** A settings dialog with its on/off setting, where it has one. */
open class SettingDialog {
    @JvmField
    var flagSetting: StoredSetting<Boolean>? = null
}

/** A screen that shows while its content loads. */
open class LoadingFragment : Fragment() {
    fun setLoadingState(state: LoadingLayout.State) {
        (view as? LoadingLayout)?.state = state
    }
}

/** A view of progress. */
interface ProgressView {
    fun interface Listener {
        fun onProgress()
    }
}

/** Receives the events that an EventRelay hands on. */
fun interface EventHandler {
    fun onEvent(event: HandlerEvent)
}

/** An event that an EventRelay hands on. */
interface HandlerEvent

/** Stands for the handler until the real one is given: it drops what it gets, which the relay keeps meanwhile. */
class PendingHandler : EventHandler {
    override fun onEvent(event: HandlerEvent) {
    }
}

/** Hands events to its handler; while that is a PendingHandler, it keeps them too, for the real one. */
class EventRelay {
    @JvmField
    var handler: EventHandler = PendingHandler()

    @JvmField
    val pendingEvents = ArrayList<HandlerEvent>()
}

/** A view whose content can be read again. */
fun interface RefreshableView {
    fun refresh()
}

/** The event log's entries: the errors that the app recorded. */
class EventLogDao(private val database: AppDatabaseDao?) {
    @Throws(SQLException::class)
    fun loadAll(): List<Any?> = database?.findAllAppErrors() ?: throw SQLException("The app's database is not open")
}
