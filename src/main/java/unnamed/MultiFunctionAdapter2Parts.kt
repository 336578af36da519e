package unnamed

// The types that MultiFunctionAdapter2 serves and reads, with what it calls.

/** What a source hands on once its data is ready. */
class Payload

fun interface PayloadListener {
    fun onDataReady(payload: Payload)
}

/** A chart's value scale: its steps go on from a base value. */
class ChartScale {
    class Step {
        companion object {
            @JvmField val base = Value(0f)
        }
    }

    class Value(@JvmField val value: Float?)
}

/** A text typed, as the value it stands for. */
object TextValues {
    @JvmStatic
    fun from(text: CharSequence): String = text.toString()
}
