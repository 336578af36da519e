package com.torvodor.app.ui.alarm.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.core.alarms.GlucoseAlarmController
import unnamed.AlarmSettingsAdapter
import unnamed.AlarmSettingsMenuItem
import unnamed.GlucoseUnit
import unnamed.formatGlucose

/**
 * The alarm settings: one row per alarm, showing whether it is on. A glucose alarm's row sets its level (in the
 * glucose unit set) and turns it on or off, the signal loss row opens its settings, the fixed low row turns its alarm
 * on or off.
 */
class AlarmsSettingsActivity : AppCompatActivity() {
    lateinit var adapter: AlarmSettingsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarms_settings)
        // the alarm controller, whose settings the rows show, made where none is yet
        if (GlucoseAlarmController.instance == null) App.component.alarmControllerProvider.get()
        adapter = AlarmSettingsAdapter(menuItems(), MenuClickHandler(this))
        val list = findViewById<RecyclerView>(R.id.alarmSettingsList)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        showItems()
    }

    /** The alarms with their names and switches as the settings hold them. */
    fun menuItems(): ArrayList<AlarmSettingsMenuItem> {
        val settings = GlucoseAlarmController.alarmSettings
        val names = resources.getStringArray(R.array.alarm_titles)
        val enabled = booleanArrayOf(settings.highAlarmEnabled, settings.lowAlarmEnabled, settings.fixLowAlarmEnabled,
            settings.signalLossAlarmEnabled)
        return ArrayList((0..3).map { AlarmSettingsMenuItem(it + 2, names[it], enabled[it]) })
    }

    fun showItems() {
        adapter.items = menuItems()
        adapter.notifyDataSetChanged()
    }

    /** The glucose alarm's dialog: its switch and its level; OK hands both to the alarm controller. */
    fun showLevel(item: AlarmSettingsMenuItem) {
        val unit = App.component.glucoseReading
        val settings = GlucoseAlarmController.alarmSettings
        val view = layoutInflater.inflate(R.layout.dialog_alarm_level, null)
        val enabled = view.findViewById<CheckBox>(R.id.alarmLevelEnabled)!!
        val level = view.findViewById<EditText>(R.id.alarmLevel)!!
        enabled.isChecked = item.enabled
        level.setText(formatGlucose((if (item.code == 2) settings.highAlarmValue else settings.lowAlarmValue).toDouble(), unit))
        view.findViewById<TextView>(R.id.alarmLevelUnit)!!.text = unit.displayName(this)
        AlertDialog.Builder(this).setTitle(item.title).setView(view).setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                val controller = GlucoseAlarmController.instance
                level.text.toString().replace(',', '.').toDoubleOrNull()?.let {
                    controller.setAlarmThreshold(item.code, GlucoseUnit.MG_PER_DECILITER.convert(it, unit).toFloat())
                }
                controller.setAlarmEnabled(item.code, enabled.isChecked)
                showItems()
            }.show()
    }

    /** Opens the clicked alarm's settings, or turns the fixed low alarm on or off, through the alarm controller. */
    class MenuClickHandler(private val activity: AlarmsSettingsActivity) : (AlarmSettingsMenuItem) -> Unit {
        override fun invoke(item: AlarmSettingsMenuItem) {
            when (item.code) {
                2, 3 -> activity.showLevel(item)
                5 -> activity.startActivity(Intent(activity, AlarmSignalLossSettingsActivity::class.java))
                else -> {
                    GlucoseAlarmController.instance.setAlarmEnabled(item.code, !item.enabled)
                    activity.showItems()
                }
            }
        }
    }
}
