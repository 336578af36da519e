/* Stand-in for kotlin-reflect's MemberScope (also ve2): a scope's variables and functions by name, and the names it holds. */
package unnamed

interface MemberResolutionScope : DeclarationScope {
    fun getClassifierNames(): Set<Name>?

    fun getContributedVariables(name: Name, location: LookupLocation): Collection<VisitableNode>

    fun getVariableNames(): Set<Name>

    fun getContributedFunctions(name: Name, location: LookupLocation): Collection<VisitableNode>

    fun getFunctionNames(): Set<Name>

    fun findSuperMembers(name: Name, location: LookupLocation) =
        getContributedFunctions(name, location).filterIsInstance<SimpleFunctionDescriptor>()

    companion object {
        val ALL_NAME_FILTER: (Name) -> Boolean = AcceptAllFilter.INSTANCE
    }
}
