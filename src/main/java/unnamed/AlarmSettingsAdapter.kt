package unnamed

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.torvodor.app.ui.alarm.activity.AlarmsSettingsActivity

/**
 * Shows one row per menu item; each row's root view gets a click listener built from this adapter
 * and its holder.
 */
class AlarmSettingsAdapter(menuList: ArrayList<AlarmSettingsMenuItem>, onClick: AlarmsSettingsActivity.MenuClickHandler) :
    RecyclerView.Adapter<AlarmSettingsAdapter.ItemViewHolder>() {
    var items: List<AlarmSettingsMenuItem> = menuList
    val onClick: (AlarmSettingsMenuItem) -> Unit = onClick

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // position must lie within items, otherwise the lookup throws.
        val item = items[position]
        holder.binding.setMenuItem(item)
    }

    override fun l(viewType: Int, parent: RecyclerView): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val dataBinding = ViewDataBinding.p(
            layoutInflater,
            R.layout.row_alarm_settings_list_item,
            parent, false, null
        ) as RowAlarmSettingsListItemBinding
        return ItemViewHolder(dataBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(binding: RowAlarmSettingsListItemBinding) :
        RecyclerView.ViewHolder(binding.y) {
        var binding: RowAlarmSettingsListItemBinding = binding

        init {
            // Set once when the holder is created, not on each bind, so one listener serves every
            // item this holder shows.
            binding.y.setOnClickListener(AlarmSettingsItemClickListener(this@AlarmSettingsAdapter, this))
        }
    }
}
