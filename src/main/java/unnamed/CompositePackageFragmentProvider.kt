/*
 * Acts as one provider made of several. Fragment lookups append each provider's results in list
 * order. Sub-package queries gather all results into a set, which drops duplicates. A package
 * counts as absent only when every provider reports it empty.
 */
package unnamed

// Providers are asked in list order.
class CompositePackageFragmentProvider(
    val debugName: String,
    val providers: List<FragmentProvider>
) : CollectingFragmentProvider {
    init {
        // Both sizes are evaluated and the results are discarded.
        providers.size
        providers.toSet().size
    }

    override fun getPackageFragments(fqName: QualifiedName): List<PackageFragment> {
        val packageFragments = ArrayList<PackageFragment>()
        for (provider in providers) {
            FragmentProviders.collectFragments(provider, fqName, packageFragments)
        }
        // The returned list is a separate copy of the accumulator.
        return packageFragments.toList()
    }

    /**
     * With an empty provider list, all returns true.
     */
    override fun hasNoPackage(fqName: QualifiedName) = providers.all { FragmentProviders.isEmpty(it, fqName) }

    override fun collectPackageFragments(fqName: QualifiedName, packageFragments: ArrayList<PackageFragment>) {
        providers.forEach { FragmentProviders.collectFragments(it, fqName, packageFragments) }
    }

    override fun getSubPackagesOf(fqName: QualifiedName, nameFilter: (SimpleName) -> kotlin.Boolean): Collection<QualifiedName> =
        providers.flatMapTo(hashSetOf()) { it.getSubPackagesOf(fqName, nameFilter) }

    override fun toString() = debugName
}
