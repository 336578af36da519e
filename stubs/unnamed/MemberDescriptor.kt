/*
 * Stand-in for kotlin-reflect's JvmMemberSignature as MemberSignature's copy reads it: a member's name and
 * descriptor, plain or qualified.
 */
package unnamed

sealed class MemberDescriptor(private val name: String, private val desc: String) {
    fun getName() = name

    fun getDesc() = desc

    class Plain(name: String, desc: String) : MemberDescriptor(name, desc)

    class Qualified(name: String, desc: String) : MemberDescriptor(name, desc)
}
