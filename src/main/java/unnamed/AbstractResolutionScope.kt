/*
 * Each direct lookup in this member scope defaults to empty: no classifier names, no classifier,
 * and no variables, functions or descriptors. Subclasses override only what they contribute.
 */
package unnamed

public abstract class AbstractResolutionScope : MemberResolutionScope {
    public open override fun getClassifierNames(): Set<Name>? =
        null

    public open override fun getContributedClassifier(name: Name, location: LookupLocation): Session? =
        null

    public open override fun getContributedVariables(name: Name, location: LookupLocation): Collection<VisitableNode> =
        emptyList()

    /**
     * Names come from getContributedDescriptors with the variable kind and an accept-all name
     * filter, keeping only NamedDescriptor results. LinkedHashSet keeps first-seen order and drops
     * duplicate names, and the default empty descriptors give an empty set.
     */
    public open override fun getVariableNames(): Set<Name> =
        getContributedDescriptors(DescriptorKindFilter.VARIABLES, AcceptAllFilter.INSTANCE)
            .filterIsInstance<NamedDescriptor>()
            .mapTo(LinkedHashSet()) { it.name }

    public open override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<VisitableNode> =
        emptyList()

    /**
     * Derived the same way as getVariableNames, with the function kind.
     */
    public open override fun getFunctionNames(): Set<Name> =
        getContributedDescriptors(DescriptorKindFilter.FUNCTIONS, AcceptAllFilter.INSTANCE)
            .filterIsInstance<NamedDescriptor>()
            .mapTo(LinkedHashSet()) { it.name }

    public open override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: Function1<in Name, Boolean>): Collection<VisitableNode> =
        emptyList()
}
