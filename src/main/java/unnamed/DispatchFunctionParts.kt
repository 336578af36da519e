package unnamed

// The interfaces that DispatchFunction serves and the types its branches read, with what it calls.

class JsonValues {
    /** A check of one value. */
    fun interface Check {
        fun apply(value: Any?): Boolean
    }
}

fun interface Preparable {
    fun prepare()
}

fun interface Evaluator {
    fun evaluate(value: Any?, touch: Any?, feature: Any?): Any?
}

fun interface Transformer {
    fun transform(input: Any?): Any?
}

/** Picks the time an item is ordered by. */
fun interface Selector {
    fun getTimestamp(item: Any?): Any?
}

fun interface ItemHandler {
    fun bindItem(item: Any?)
}

/** Whether a number typed is allowed. */
fun interface ValueCheck {
    fun test(value: Double?): Boolean
}

/** How the notes' list is ordered: 0, by time. */
object NoteListConfig {
    @JvmField var sortMode = 0
}

object BindingConfig {
    @JvmField var flags = 0
}

object ScreenConfig {
    @JvmField var flags = 0
}

class Records {
    interface Entry
}
