/*
 * Declares name-based lookups in a scope for classifiers, variables and functions, plus the set of
 * names known for each kind.
 */
package unnamed

interface ResolutionScope {

    /**
     * Classifier and variable lookups return null when nothing matches; the function lookup
     * returns a collection, so one name may give none or several.
     */
    fun getContributedClassifier(name: Name): ClassifierDescriptor?

    fun getContributedVariable(name: Name): VariableDescriptor?

    fun getContributedFunctions(name: Name): Collection<TypeDeclaration>

    /**
     * The three name sets pair with the three lookups, one set per kind.
     */
    fun getClassifierNames(): Set<Name>

    fun getVariableNames(): Set<Name>

    fun getFunctionNames(): Set<Name>

    /**
     * A no-op resolution scope which always returns `null` for classifiers and variables and empty collections
     * for functions and names.
     */
    object EmptyResolutionScope : ResolutionScope {


        override fun getContributedFunctions(name: Name): Collection<TypeDeclaration> {
            return emptyList()
        }
        override fun getClassifierNames(): Set<Name> {
            return emptySet();
        }
        override fun getVariableNames(): Set<Name> {
            return emptySet();
        }
        override fun getFunctionNames(): Set<Name> {
            return emptySet();
        }

        override fun getContributedVariable(name: Name): VariableDescriptor? = null
        override fun getContributedClassifier(name: Name): ClassifierDescriptor? = null
    }


}
