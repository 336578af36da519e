/*
 * Shows alarm settings menu items in a RecyclerView with data-bound rows. onCreateViewHolder
 * inflates a row, and each holder sets up its click listener once when it is created.
 * onBindViewHolder only pushes the item at that position into the binding. Reassigning items does
 * not notify the RecyclerView.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.torvodor.app.ui.alarm.activity.AlarmsSettingsActivity

class AlarmSettingsAdapter(menuList: ArrayList<AlarmSettingsMenuItem>, onClick: AlarmsSettingsActivity.MenuClickHandler) :
    RecyclerView.Adapter<AlarmSettingsAdapter.ItemViewHolder>() {
    var items: List<AlarmSettingsMenuItem> = menuList
    /**
     * The click handler is kept as a plain function of the clicked item.
     */
    val onClick: (AlarmSettingsMenuItem) -> Unit = onClick

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setMenuItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the row view itself.
        val dataBinding = DataBindingUtil.inflate<RowAlarmSettingsListItemBinding>(
            layoutInflater,
            R.layout.row_alarm_settings_list_item,
            parent, false, null
        )
        return ItemViewHolder(dataBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(binding: RowAlarmSettingsListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: RowAlarmSettingsListItemBinding = binding

        init {
            // This runs once per holder, not on every bind; the listener receives this adapter and
            // the holder.
            binding.root.setOnClickListener(AlarmSettingsItemClickListener(this@AlarmSettingsAdapter, this))
        }
    }
}
