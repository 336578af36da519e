package unnamed

import org.joda.time.DateTime

/**
 * An app error as an upload sends it.
 */
class AppErrorRecord(val errorCode: Int, val dateTime: DateTime?, val id: Int) {
    companion object
}
