/*
 * Returns vb4.b applied to owner.d.d(), cast to uv2.
 */
package unnamed

class DescriptorProvider(@JvmField val owner: ky1) : y22<Any?>(0), g31<Any?> {
    override fun d(): Any? {
        val descriptor = owner.d.d()
        return vb4.b(descriptor as uv2)
    }
}
