/*
 * Stand-ins for the kotlin-reflect parts that DescriptorProvider's copy names by short names only: an owner whose d
 * gives its descriptor (ky1), a value function (g31), an annotated declaration (uv2), and the helper (vb4) whose b
 * computes an annotated declaration's annotations.
 */
package unnamed

interface ky1 {
    val d: g31<Any?>
}

interface g31<out R> {
    fun d(): R
}

interface uv2 {
    val annotations: Annotations
}

object vb4 {
    @JvmStatic
    fun b(annotated: uv2) = annotated.annotations.toList()
}
