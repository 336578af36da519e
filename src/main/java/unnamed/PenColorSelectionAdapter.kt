/*
 * Feeds pen colors into a selection list. The adapter inflates the same data-bound row for every
 * view type and gives each holder the adapter's pen name. Each holder then shows a drawable looked
 * up by color name and pen name, plus the capitalized color name. The selection callback goes to
 * BaseSelectionAdapter and is also exposed through the onItemSelected override.
 */
package unnamed

import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.torvodor.app.insulinpens.models.Pen
import com.torvodor.app.insulinpens.models.PenColor
import java.util.Locale

class PenColorSelectionAdapter(
    val penName: String,
    onColorSelected: (PenColor, Int, CardView) -> Unit
) : BaseSelectionAdapter<PenColor>(onColorSelected) {

    override val onItemSelected: (PenColor, Int, CardView) -> Unit = onColorSelected

    override fun createItemHolder(viewType: Int, parent: RecyclerView): RecyclerView.ViewHolder {
        return createColorViewHolder(parent)
    }

    fun createColorViewHolder(parent: RecyclerView): ColorViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ListItemInsulinPenColorSelectionBinding>(
            layoutInflater, R.layout.list_item_insulin_pen_color_selection, parent, false
        )
        return ColorViewHolder(binding, penName)
    }

    class ColorViewHolder(
        override val binding: ListItemInsulinPenColorSelectionBinding,
        val penName: String
    ) : BaseSelectionAdapter.BaseViewHolder(binding) {
        override fun bind(item: Pen) {
            // The cast throws ClassCastException if a Pen that is not a PenColor is ever bound
            // here.
            val color = item as PenColor
            val drawable = PenColor.getDrawable(
                binding.root.context,
                color.colorName,
                penName
            )
            // A null drawable clears the image, so a recycled holder does not keep the
            // previous item's.
            binding.colorDrawable = drawable

            // Capitalize the first letter of the color name
            binding.colorName = color.colorName.replaceFirstChar {
                // Only a lowercase first character changes, so "blue" becomes "Blue", while an
                // empty name stays empty.
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
            // Applies the bindings at once instead of on the next frame, so the row shows this
            // item's values right away.
            binding.executePendingBindings()
        }

        companion object
    }
}
