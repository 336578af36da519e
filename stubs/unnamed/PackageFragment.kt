/*
 * Stand-in for kotlin-reflect's package fragments (also dv2): a package of a module. One read from a stream keeps the
 * stream's bytes, and is initialized with the components that read it.
 */
package unnamed

import java.io.InputStream

open class PackageFragment(val module: ModuleDescriptor, val fqName: FqName) {
    var proto = ByteArray(0)
        private set
    lateinit var components: Any
        private set

    fun initialize(components: Any) {
        this.components = components
    }

    companion object {
        fun create(fqName: FqName, storageManager: NamedStorageManager, module: ModuleDescriptor, stream: InputStream, isFallback: Boolean) =
            PackageFragment(module, fqName).apply { proto = stream.use { it.readBytes() } }
    }
}
