/*
 * Click handling for KotlinType items, with an enabled check.
 */
package unnamed

interface ItemCallback {
    fun onItemClick(item: KotlinType): ItemClickResult
    fun isEnabled(): Boolean
}
