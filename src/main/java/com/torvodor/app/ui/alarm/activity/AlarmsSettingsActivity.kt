package com.torvodor.app.ui.alarm.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.core.alarms.GlucoseAlarmController
import unnamed.AlarmSettingsAdapter
import unnamed.AlarmSettingsMenuItem

/**
 * The alarm settings: one row per alarm, showing whether it is on; a row's click turns its alarm on or off.
 */
class AlarmsSettingsActivity : AppCompatActivity() {
    lateinit var adapter: AlarmSettingsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarms_settings)
        App.component.alarmControllerProvider.get() // the alarm controller, whose settings the rows show, made where none is yet
        adapter = AlarmSettingsAdapter(menuItems(), MenuClickHandler(this))
        val list = findViewById<RecyclerView>(R.id.alarmSettingsList)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    /** The alarms with their names and switches as the settings hold them. */
    fun menuItems(): ArrayList<AlarmSettingsMenuItem> {
        val settings = GlucoseAlarmController.alarmSettings
        val names = resources.getStringArray(R.array.alarm_titles)
        val enabled = booleanArrayOf(settings.highAlarmEnabled, settings.lowAlarmEnabled, settings.fixLowAlarmEnabled,
            settings.signalLossAlarmEnabled)
        return ArrayList((0..3).map { AlarmSettingsMenuItem(it + 2, names[it], enabled[it]) })
    }

    /** Turns the clicked alarm on or off through the alarm controller and shows the list again. */
    class MenuClickHandler(private val activity: AlarmsSettingsActivity) : (AlarmSettingsMenuItem) -> Unit {
        override fun invoke(item: AlarmSettingsMenuItem) {
            GlucoseAlarmController.instance.setAlarmEnabled(item.code, !item.enabled)
            activity.adapter.items = activity.menuItems()
            activity.adapter.notifyDataSetChanged()
        }
    }
}
