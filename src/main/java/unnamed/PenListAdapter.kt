/*
 * Binds the pen list's rows from a fixed list of stored pens and hands taps back to the list
 * screen. Each row shows the colour picture for the pen's model, the pen's name, and a detail line
 * of model and insulin brand. A tap goes through PenItemClickListener with that row's holder and
 * pen, while one long-press listener is shared by all rows. showPens switches to the main thread
 * before handing pens to the fragment.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.jaldalin.penabstractionservice.nfc.results.PenData
import com.torvodor.app.insulinpens.models.PenColor
import com.torvodor.app.ui.insulinpens.penlist.InsulinPenListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The pen list's rows: each pen's picture, name, model and insulin; a tap opens the pen, a long press acts on the list. */
class PenListAdapter(
    private val pens: List<PenData>,
    private val onItemLongClick: View.OnLongClickListener,
    private val onItemClick: (PenData, View) -> KotlinUnit
) :
    RecyclerView.Adapter<PenListAdapter.PenViewHolder>() {

    class PenViewHolder(view: View, @JvmField val onItemClick: (PenData, View) -> KotlinUnit) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PenViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_insulin_pen, parent, false), onItemClick)

    override fun getItemCount() = pens.size

    override fun onBindViewHolder(holder: PenViewHolder, position: Int) {
        val pen = pens[position]
        val context = holder.itemView.context
        // An unknown local model name falls back to the blank string resource, and that text also
        // feeds the picture lookup below.
        val model = context.getString(penNameResource(context, pen.localModelName))
        val color = storedPenColor(context, pen.penColor)
        holder.itemView.findViewById<ImageView>(R.id.insulinPenItem_image)!!
            .setImageDrawable(color?.let { PenColor.getDrawable(context, it.colorName, model) })
        holder.itemView.findViewById<TextView>(R.id.insulinPenItem_name)!!.text = pen.penName
        holder.itemView.findViewById<TextView>(R.id.insulinPenItem_detail)!!.text =
            context.getString(R.string.insulin_pen_item_detail, model, InsulinBrandLookup.brandName(context, pen.insulinBrand))
        // A new listener is made on each bind so that it captures this row's holder and pen.
        holder.itemView.setOnClickListener(PenItemClickListener(holder, pen))
        holder.itemView.setOnLongClickListener(onItemLongClick)
    }
}

/** Shows [pens] in the pen list, on the main thread. */
suspend fun showPens(fragment: InsulinPenListFragment, pens: List<PenData>) = withContext(Dispatchers.Main) {
    // Runs on the main thread because the fragment updates its views, so callers may call this
    // from any dispatcher.
    fragment.showPens(pens)
}
