package unnamed

/**
 * The app's side of the pen SDK: a scan of a pen's identity, for adding it, and a scan of its doses.
 */
interface NovoPenSdk {
    suspend fun scanMeta()

    suspend fun scan()
}
