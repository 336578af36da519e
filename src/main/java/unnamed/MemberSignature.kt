/*
 * Wraps a member signature string built from a name and a descriptor.
 */
package unnamed

data class MemberSignature(val signature: String) {
    companion object {
        fun fromNameAndDesc(name: String, desc: String): MemberSignature {
            return MemberSignature(MiscStrings.concat(name, desc))
        }

        fun create(descriptor: MemberDescriptor): MemberSignature {
            // Plain descriptors go through MiscStrings.concat. Qualified ones join name and desc
            // with '#', so name foo and desc (I)V give foo#(I)V.
            return when (descriptor) {
                is MemberDescriptor.Plain -> fromNameAndDesc(descriptor.getName(), descriptor.getDesc())
                is MemberDescriptor.Qualified -> MemberSignature("" + descriptor.getName() + '#' + descriptor.getDesc())
            }
        }
    }
}
