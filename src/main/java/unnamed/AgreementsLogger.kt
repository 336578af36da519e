/*
 * Routes agreement log messages to AppLog at error, debug and warning levels, prefixing each with
 * a fixed tag.
 */
package unnamed

class AgreementsLogger : Logger2 {

    companion object {
        private val LOG_TAG = "[Agreements] "
    }

    override fun logError(e: Exception) {
        AppLog.exception(e, "%s", LOG_TAG)
    }

    override fun logInfo(message: String) {
        AppLog.debug("%s%s", LOG_TAG, message)
    }

    override fun logWarning(message: String) {
        AppLog.warning("%s%s", LOG_TAG, message)
    }
}
