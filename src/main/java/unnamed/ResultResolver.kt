/*
 * StreamOpener that also resolves a LookupKey or a LookupSource to a Found result, which exposes
 * its ScanSessionData as a ScanSession.
 */
package unnamed

interface ResultResolver : StreamOpener {

    fun resolveFirst(streamAssets: LookupKey): Result.Found

    fun resolveSecond(context: LookupSource): Result.Found

    sealed class Result {

        class Found(value: ScanSessionData) : Result() {
            val value: ScanSession = value
        }

        class NotFound : Result()
    }
}
