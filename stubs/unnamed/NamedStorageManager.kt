/* Stand-in for kotlin-reflect's LockBasedStorageManager (also StorageManagerImpl, iv3): makes lazy values; named for debugging. */
package unnamed

class NamedStorageManager(private val debugName: String) {
    fun <T> createLazyValue(compute: () -> T) = lazy(compute)

    override fun toString() = debugName

    companion object {
        val shared = NamedStorageManager("NO_LOCKS")
    }
}
