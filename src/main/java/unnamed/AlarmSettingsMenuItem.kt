package unnamed

/**
 * One alarm of the alarm settings list: its settings code (2 high, 3 low, 4 fixed low, 5 signal loss), its name and
 * whether it is on.
 */
class AlarmSettingsMenuItem(val code: Int, val title: String, val enabled: Boolean)
