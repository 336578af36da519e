/*
 * Compares list items for DiffUtil. With type 0 they are treated as ListItem and identified by
 * key; with any other type they are treated as IPBottomSheetItem and identified by itemTitle.
 * Content uses ==, and items of the other class make the casts throw.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class DiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> {
                oldItem as ListItem == newItem as ListItem
            }
            else -> {
                oldItem as IPBottomSheetItem == newItem as IPBottomSheetItem
            }
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> {
                (oldItem as ListItem).key == (newItem as ListItem).key
            }
            else -> {
                (oldItem as IPBottomSheetItem).itemTitle == (newItem as IPBottomSheetItem).itemTitle
            }
        }
    }
}
