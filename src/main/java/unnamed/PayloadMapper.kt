/*
 * Function object that passes a CallableMember to resolveMember and returns its result.
 */
package unnamed

object PayloadMapper : FunctionLambda(1), Function1<CallableMember, Any?> {
    override fun invoke(member: CallableMember): Any? = resolveMember(member)
}
