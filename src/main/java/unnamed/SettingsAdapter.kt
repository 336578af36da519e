package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R

/** A row of a settings list: its title and value; a tap or a long press may act on it. */
data class ListItem(
    val key: String,
    val title: String,
    val value: String?,
    val onClick: View.OnClickListener? = null,
    val onLongClick: View.OnLongClickListener? = null
)

/** The rows of the pen settings' lists. */
class SettingsAdapter : ListAdapter<Any, SettingsAdapter.Holder>(DiffCallback(0)) {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_settings, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position) as ListItem
        holder.itemView.findViewById<TextView>(R.id.settingsItem_title)!!.text = item.title
        holder.itemView.findViewById<TextView>(R.id.settingsItem_value)!!.text = item.value
        holder.itemView.setOnClickListener(item.onClick)
        holder.itemView.setOnLongClickListener(item.onLongClick)
    }
}
