/* Stand-in for kotlin-reflect's TypeParameterDescriptorImpl.createWithDefaultBound: a declared type parameter, its own type constructor. */
package unnamed

/**
 * Ignores the container and the storage manager, which the real createWithDefaultBound keeps for
 * the descriptor.
 */
object TypeParameterFactory {
    fun create(container: Any, variance: Variance, name: Name, index: Int, storageManager: NamedStorageManager): JavaTypeResult =
        object : JavaTypeResult, TypeConstructor {
            override val original get() = this
            override val index = index

            override fun k() = this

            override fun isCapturedFromOuter() = false

            override fun a() = this

            override fun parameters() = emptyList<JavaTypeResult>()

            override fun toString() = "$variance $name".trim()
        }
}
