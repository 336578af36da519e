/*
 * Stand-ins for the parts of small libraries of unknown origin that their copies in unnamed/ name (the copy that
 * names each is given above it). No file calls more of them than is here; none of these copies is reached by a job
 * of the app.
 */
package unnamed

import java.text.ParseException

/** BaseSessionState: a state bound to a device, its copy bound to the same device; a session that has a device. */
interface SessionDevice

abstract class DeviceState {
    @JvmField val device: SessionDevice?

    constructor(device: SessionDevice?) {
        this.device = device
    }

    constructor(state: DeviceState) : this(state.device)
}

interface Session2 {
    fun getDevice(): SessionDevice?
}

/** ChoiceOption: the option base. */
abstract class BaseOption

/** CopyableBase: a base with a copy constructor; it holds no state, so a copy has none to take. */
open class yw1 {
    constructor()

    constructor(@Suppress("UNUSED_PARAMETER") other: yw1)
}

/** DispatchTask: a host whose callback is told a position. */
interface DispatchHost

interface PositionTracker {
    fun interface Listener {
        fun onPosition(position: Int)
    }
}

class HostContainer {
    class Impl : DispatchHost {
        @JvmField var callback: PositionTracker.Listener? = null
    }
}

/** EventSink: the host that events come from, an event, the default sink that drops them. */
interface EventHost

interface Event

class DefaultSink : EventSink {
    override fun onEventsReceived(host: EventHost, events: List<Event>) {}

    override fun onEventClosed(host: EventHost) {}
}

/** Holder: the source that a held value belongs to. */
interface ValueSource3<T>

/** IdleTask: the I/O tasks' count. */
object IoTasks {
    @JvmField var count = 0
}

/** IndexedIterator: values read by index. */
interface IndexedValues {
    fun count(): Int

    fun valueAt(index: Int): Any?
}

/** InterpolatorFactory: an interpolation. */
interface Interpolation

/** ItemCallback: the answer to an item's click. */
interface ItemClickResult

/** KeyValuePairBase: an element, an entry of a tag and its element, which is a primary or a secondary element. */
abstract class Element

interface TaggedEntry : Comparable<TaggedEntry> {
    fun getTag(): Int

    fun getElement(): Any
}

interface PrimaryElement : Comparable<PrimaryElement>

interface SecondaryElement : Comparable<SecondaryElement>

/** LifecycleBindable: a bindable. */
interface Bindable

/** Listener: a response, and the resume support that it keeps. */
interface Response

class ResumeSupport

/** ModelBundle: a model and the context it is made in, the data it holds. */
interface ModelContext

interface Model

interface ModelData

open class ModelBase(@JvmField val context: ModelContext?, @JvmField val model: Model)

/** NoOpListener: the callback of an event. */
interface CallbackEvent

interface EventCallback {
    fun onEvent(e: CallbackEvent)
}

/** ParseWrapperException: a parse failure at an offset, or one that wraps its cause. */
open class BaseParseException : ParseException {
    constructor(message: String?, errorOffset: Int) : super(message, errorOffset)

    constructor(message: String?, cause: ParseException) : super(message, cause.errorOffset) {
        initCause(cause)
    }

    constructor(cause: Throwable) : super(cause.toString(), 0) {
        initCause(cause)
    }
}

/** ProviderFactory2: the producer context that a service is made in, the service. */
interface ProducerContext

interface ProvidedService

/** ResourceSource, ServiceMarker, SessionProvider: the types they extend. */
interface tr3

interface BaseMarker

interface ContextElement

/** StridedList: a table of records at offsets, in one of two layouts. */
class RecordTable(@JvmField val alternateLayout: Boolean) {
    interface Record

    inner class DefaultRecord(@JvmField val offset: Int) : Record

    inner class AlternateRecord(@JvmField val offset: Int) : Record
}

/** TimedEntry: a record of a range number and its text. */
open class BaseRecord(@JvmField val rangeNumber: Int, @JvmField val albumString: String?)

/** UtcOffsetParser: an offset from UTC in hours and minutes, and its sign. */
class UtcOffset(@JvmField val hours: Int, @JvmField val minutes: Int, @JvmField val negative: Boolean)

/** ValueProvider2: the value that it provides. */
interface ProvidedValue
