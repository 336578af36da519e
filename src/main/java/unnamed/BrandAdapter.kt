/*
 * Shows one row per insulin brand, using the pen selection item layout. Only the row equal to
 * selected has its radio checked. Tapping a row only reports the brand; the check moves only when
 * the caller assigns selected.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.torvodor.app.insulinpens.models.InsulinBrand

/** Insulin brands with radio buttons: a tap chooses one and tells [onBrandSelected]. */
class BrandAdapter(val brands: List<InsulinBrand>, private val onBrandSelected: (InsulinBrand) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selected: InsulinBrand? = null
        set(value) {
            field = value
            // The previously checked row's position is not kept, so every row is rebound. This
            // unchecks the old row and checks the new one.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_insulin_pen_selection, parent, false)) {}

    override fun getItemCount() = brands.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val brand = brands[position]
        // Brand rows show no image in the shared pen item layout.
        holder.itemView.findViewById<View>(R.id.item_insulinPenSelection_image)!!.visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.item_insulinPenSelection_name)!!.text = brand.displayName
        // This is set on every bind, so a recycled holder never keeps another brand's check.
        holder.itemView.findViewById<RadioButton>(R.id.item_insulinPenSelection_radio)!!.isChecked = brand == selected
        // Choosing a brand does not set selected here; onBrandSelected has to.
        holder.itemView.setOnClickListener { onBrandSelected(brand) }
    }
}
