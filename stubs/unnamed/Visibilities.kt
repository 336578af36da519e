/* Stand-in for kotlin-reflect's DescriptorVisibilities.DEFAULT_VISIBILITY. */
package unnamed

object Visibilities {
    val defaultVisibility = MemberVisibility.PUBLIC
}
