/*
 * Function object that takes a MemberResolutionScope and returns that scope's super members for
 * the stored declaration, looked up with WHEN_GET_SUPER_MEMBERS.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SuperMembersLambda(val declaration: Name) :
    Lambda<Collection<SimpleFunctionDescriptor?>?>(1),
    (MemberResolutionScope) -> Collection<SimpleFunctionDescriptor?>? {
    override operator fun invoke(scope: MemberResolutionScope): Collection<SimpleFunctionDescriptor?>? {
        return scope.findSuperMembers(declaration, LookupLocation.WHEN_GET_SUPER_MEMBERS)
    }
}
