/* Stand-ins for kotlin-reflect's LazyJavaScope (MemberScopeBase) and LazyJavaClassMemberScope, which searches its supertypes for methods. */
package unnamed

abstract class MemberScopeBase : AbstractResolutionScope()

abstract class ClassMemberScope : MemberScopeBase() {
    abstract fun searchMethodsInSupertypesWithoutBuiltinMagic(name: Name): Collection<VisitableNode>

    companion object {
        @JvmStatic
        fun callSearchMethodsInSupertypesWithoutBuiltinMagic(scope: ClassMemberScope, name: Name) =
            scope.searchMethodsInSupertypesWithoutBuiltinMagic(name)
    }
}
