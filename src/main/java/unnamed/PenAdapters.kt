/*
 * Base adapters for the pen screens' RecyclerView lists. PenAdapter holds the items and replaces
 * them wholesale. BaseSelectionAdapter adds one chosen index and colours the chosen card. A tap
 * only reports the item, position and card to onItemSelected, so the caller must call select to
 * move the highlight. SelectionAdapter binds each card with a radio button checked for the chosen
 * card, a name from a PenInfo or an InsulinType's string, and a picture only for PenInfo items.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.insulinpens.models.Pen
import com.torvodor.app.insulinpens.models.PenInfo

/** A list of the pen screens' items, given whole. */
abstract class PenAdapter<T : Pen> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<T>()

    /**
     * Swaps in the whole list and redraws every row because no diff is computed; an empty list
     * clears the screen.
     */
    fun submit(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
}

/**
 * A list of cards of which one can be chosen: a tap on a card chooses it and tells [onItemSelected] the item, its
 * place and its card.
 */
abstract class BaseSelectionAdapter<T : Pen>(onItemSelected: (T, Int, CardView) -> Unit) : PenAdapter<T>() {
    open val onItemSelected: (T, Int, CardView) -> Unit = onItemSelected
    /**
     * -1 means no card is chosen; only select changes it.
     */
    var selectedIndex = -1
        private set

    abstract fun createItemHolder(viewType: Int, parent: RecyclerView): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createItemHolder(viewType, parent as RecyclerView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, items[position], position == selectedIndex)
        val card = holder.itemView as CardView
        card.setCardBackgroundColor(card.context.getColor(if (position == selectedIndex) R.color.pen_selected else android.R.color.white))
        // Reads bindingAdapterPosition when the tap happens rather than keeping the bound
        // position, so a card that has moved since binding reports its current place.
        card.setOnClickListener { onItemSelected(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition, card) }
    }

    open fun bindItem(holder: RecyclerView.ViewHolder, item: T, selected: Boolean) = (holder as BaseViewHolder).bind(item)

    /** The card at [index] shows as chosen. */
    fun select(index: Int) {
        // Redraws only the previous and the new card; a negative index clears the choice. For
        // example, select(-1) after select(2) redraws card 2 alone.
        val old = selectedIndex
        selectedIndex = index
        if (old >= 0) notifyItemChanged(old)
        if (index >= 0) notifyItemChanged(index)
    }

    abstract class BaseViewHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: Pen)
    }
}

/** The cards of pen models and insulin types, each with a radio button (id [radioId]) that shows the choice. */
class SelectionAdapter(private val radioId: Int, onItemSelected: (Pen, Int, CardView) -> Unit) :
    BaseSelectionAdapter<Pen>(onItemSelected) {

    /**
     * Every view type gets the same inflated selection layout in a plain holder. bindItem must
     * therefore be overridden below, because the base bindItem casts the holder to BaseViewHolder.
     */
    override fun createItemHolder(viewType: Int, parent: RecyclerView) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_insulin_pen_selection, parent, false)) {}

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Pen, selected: Boolean) {
        val view = holder.itemView
        val context = view.context
        view.findViewById<RadioButton>(radioId)!!.isChecked = selected
        view.findViewById<TextView>(R.id.item_insulinPenSelection_name)!!.text = when (item) {
            is PenInfo -> item.name
            is InsulinType -> context.getString(item.nameRes)
            else -> item.toString()
        }
        val image = view.findViewById<ImageView>(R.id.item_insulinPenSelection_image)!!
        image.setImageDrawable((item as? PenInfo)?.getImage(context))
        // Only pen models have pictures, so insulin type rows hide the image view.
        image.visibility = if (item is PenInfo) View.VISIBLE else View.GONE
    }
}
