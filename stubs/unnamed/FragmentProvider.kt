/*
 * Stand-ins for kotlin-reflect's PackageFragmentProvider (FragmentProvider), PackageFragmentProviderOptimized
 * (CollectingFragmentProvider) and its helpers (FragmentProviders): the fragments of a package, asked of a provider that
 * collects them itself where it can.
 */
package unnamed

interface FragmentProvider {
    fun getPackageFragments(fqName: QualifiedName): List<PackageFragment>

    fun getSubPackagesOf(fqName: QualifiedName, nameFilter: (SimpleName) -> Boolean): Collection<QualifiedName>
}

interface CollectingFragmentProvider : FragmentProvider {
    fun collectPackageFragments(fqName: QualifiedName, packageFragments: ArrayList<PackageFragment>)

    fun hasNoPackage(fqName: QualifiedName): Boolean
}

object FragmentProviders {
    fun collectFragments(provider: FragmentProvider, fqName: QualifiedName, packageFragments: ArrayList<PackageFragment>) {
        if (provider is CollectingFragmentProvider) provider.collectPackageFragments(fqName, packageFragments)
        else packageFragments.addAll(provider.getPackageFragments(fqName))
    }

    fun isEmpty(provider: FragmentProvider, fqName: QualifiedName) =
        if (provider is CollectingFragmentProvider) provider.hasNoPackage(fqName) else provider.getPackageFragments(fqName).isEmpty()
}

/**
 * Stand-in for kotlin-reflect's AbstractDeserializedPackageFragmentProvider as FragmentLoader reads it (its copy's name
 * there, FragmentProvider, is the provider above): where a package's stream comes from, and what its fragments are made with.
 */
interface DeserializedFragmentProvider {
    val resourceLoader: StreamOpener
    val storageManager: NamedStorageManager
    val moduleDescriptor: ModuleDescriptor
    val components: Any
}
