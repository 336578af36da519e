/*
 * Holds one bottom-sheet row: icon, optional title, detail text, error flag, showRightCarrot flag
 * and a click handler.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View

data class IPBottomSheetItem(
    val itemImage: Drawable?,
    val itemTitle: String?,
    val itemDetail: String,
    val isErrorItem: Boolean,
    val showRightCarrot: Boolean,
    val onClick: (View) -> Unit
) {
    /**
     * Shorter form that makes a non-error item with showRightCarrot set to true.
     */
    constructor(itemImage: Drawable?, itemTitle: String?, itemDetail: String, onClick: (View) -> Unit) :
            this(itemImage, itemTitle, itemDetail, false, true, onClick)
}
