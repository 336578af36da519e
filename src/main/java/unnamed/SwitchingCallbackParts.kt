package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

// The types that SwitchingCallback's branches take or cast their target to, with what those branches call.

/** An action handed to an [ActionHandler]. */
class ActionHolder {
    interface Action
}

/** Told of an action (SwitchingCallback hands it on to its [ActionHandler]). */
interface RunnableAction {
    fun onAction(a: ActionHolder.Action)
}

interface ActionHandler {
    fun handleAction(a: ActionHolder.Action)
}

class Completion {
    /** Told when a piece of work has run. */
    fun interface Listener {
        fun onComplete()
    }
}

/** A screen that shows dialogs through its activity's dialog manager. */
interface DialogHostFragment {
    fun requireHostActivity(): Host

    interface Host {
        val dialogManager: FragmentManager
    }
}

/** A request to show a dialog, under its fragment tag. */
class DialogRequest(@JvmField val tag: String?)

/** The dialog of a [DialogRequest]. */
class RequestDialogFragment(val request: DialogRequest) : DialogFragment() {
    fun showDialog(manager: FragmentManager, tag: String?) = show(manager, tag)
}

/** Holds data in its store until cleared. */
class DataController {
    @JvmField val store: MutableList<Any?> = ArrayList()
}

/** The in-app messages' store: a message's status, by its id. */
interface MessageStore {
    fun updateStatus(id: Int, status: MessageResult.Status, label: String?)
}

class MessageResult {
    enum class Status { MESSAGE_TOO_OLD }
}

/** A time to read glucose before, in milliseconds, and whether that time is UTC or local. */
class ReadingQuery(@JvmField val time: Long, val scope: TimestampType) {
    fun toDateTime(time: Long): DateTime = DateTime(time, DateTimeZone.UTC)
}
