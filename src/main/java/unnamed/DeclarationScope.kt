/*
 * Declares lookup of descriptors, by default of every kind with the all-names filter, and of a
 * classifier by name.
 */
package unnamed

interface DeclarationScope {

    fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter = DescriptorKindFilter.ALL,
        nameFilter: Function1<in Name, Boolean> = MemberResolutionScope.ALL_NAME_FILTER
    ): Collection<VisitableNode>

    fun getContributedClassifier(name: Name, location: LookupLocation): Session?
}
