package unnamed

// The interfaces that AppDataHandler serves and the types its branches read, with what it calls.

/** The key that notes are grouped by: their day. */
fun interface KeyMapper {
    fun toDayKey(note: Any?): Any?
}

/** The database that could not be opened in time, with why. */
class DatabaseOpenException(message: String, cause: Throwable?) : RuntimeException(message, cause)

/** A glucose unit as it is stored: its name (read back by name). */
object GlucoseUnitMapper {
    @JvmStatic
    fun convert(unit: GlucoseUnit): String = unit.name
}

/** The checks of a pen tapped. */
object NovoPenChecks {
    @JvmField var level = 0
}

/** A chart over a span of time up to now. */
object SpanChartFragment {
    @JvmField var defaultSpan = 0
}

/** How notes are grouped: by day. */
object NoteGrouping {
    @JvmField var mode = 0
}

/** A binary image of a crash report: its name, size, uuid and base address. */
class ModuleInfo(val name: String?, val size: Long, val uuid: String?, val baseAddress: Long) {
    class Builder {
        @JvmField var name: String? = null
        @JvmField var size = 0L
        @JvmField var uuid: String? = null
        @JvmField var baseAddress = 0L

        fun build() = ModuleInfo(name, size, uuid, baseAddress)
    }
}
