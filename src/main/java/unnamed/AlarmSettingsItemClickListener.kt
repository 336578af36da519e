package unnamed

import android.view.View

/**
 * Hands the item of the clicked row to the alarm settings list's click handler.
 */
class AlarmSettingsItemClickListener(
    private val adapter: AlarmSettingsAdapter,
    private val holder: AlarmSettingsAdapter.ItemViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position != -1) {
            adapter.onClick(adapter.items[position])
        }
    }
}
