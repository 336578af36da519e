package unnamed

/** The agreements' log, which AgreementsLogger writes to the app's log. */
interface Logger2 {
    fun logError(e: Exception)
    fun logInfo(message: String)
    fun logWarning(message: String)
}
