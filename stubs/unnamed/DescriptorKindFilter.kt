/* Stand-in for kotlin-reflect's DescriptorKindFilter: the kinds of declaration that a scope lookup takes, as a bit mask. */
package unnamed

class DescriptorKindFilter private constructor(val kindMask: Int) {
    companion object {
        val FUNCTIONS = DescriptorKindFilter(1)
        val VARIABLES = DescriptorKindFilter(2)
        val ALL = DescriptorKindFilter(-1)
    }
}
