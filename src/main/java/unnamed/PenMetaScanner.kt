package unnamed

/** A scan of a pen's identity that a scan coroutine runs. */
interface PenMetaScanner {
    suspend fun scan()
}
