/*
 * Loads a package fragment by name: it opens the resource stream, builds the fragment from it,
 * then initializes it with the provider's components, returning null when no stream opens.
 */
package unnamed

internal class FragmentLoader(private val provider: DeserializedFragmentProvider) : (FqName) -> PackageFragment? {

    override fun invoke(fqName: FqName): PackageFragment? {
        val stream = provider.resourceLoader.open(fqName)
        val fragment = stream?.let { PackageFragment.create(fqName, provider.storageManager, provider.moduleDescriptor, it, false) }
        return fragment?.apply { initialize(provider.components) }
    }
}
