package unnamed

/** A scan that a scan coroutine runs. */
interface Scanner {
    suspend fun performScan()
}
