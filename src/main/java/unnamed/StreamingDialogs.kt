package unnamed

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.preference.PreferenceManager
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.core.alarms.GlucoseAlarmController

/** A dialog of the streaming screen, made when [build] is called: a title, a message and up to three buttons. */
class DialogBuilder(
    private val activity: Activity,
    private val title: Int,
    private val message: CharSequence,
    private val positive: DialogButtonAction,
    private val negative: DialogButtonAction? = null,
    private val neutral: DialogButtonAction? = null,
) {
    fun build(): AlertDialog {
        val dialog = AlertDialog.Builder(activity).setTitle(title).setMessage(message).create()
        AlarmPreferences.setPositiveButton(dialog, positive)
        negative?.let { AlarmPreferences.setNegativeButton(dialog, it) }
        neutral?.let { dialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getText(it.textRes), it.listener) }
        return dialog
    }

    companion object {
        /** The dialog that tells of a sensor condition; none without a condition or an activity. */
        @JvmStatic
        fun create(condition: SensorAlertType?, activity: Activity?, dismiss: DialogButtonAction): DialogBuilder? =
            if (condition == null || activity == null) null
            else DialogBuilder(activity, R.string.sensorAlertsChannel, activity.getString(condition.textRes), dismiss)

        /** The dialog of the condition that the sensor's warm-up raises. */
        @JvmStatic
        fun createForAlarmStatus(source: SensorAlertType, activity: Activity?, action: DialogButtonAction): DialogBuilder? =
            create(source, activity, action)
    }
}

/** Why the streaming alarms can't reach the sensor, as the streaming screen tells it; [OK] where they can. */
enum class AlarmStatus(private val messageRes: Int) {
    OK(0),
    BLUETOOTH_IS_DISABLED(R.string.alarmsBluetoothIsDisabled),
    BLUETOOTH_CONNECT_IS_DISABLED(R.string.alarmsBluetoothConnectIsDisabled);

    /** The dialog that tells of this status, with Retry, Cancel and Ignore; none for [OK] or without an activity. */
    fun createDialog(activity: Activity?, retry: DialogButtonAction, cancel: DialogButtonAction, ignore: DialogButtonAction): DialogBuilder? =
        if (this == OK || activity == null) null
        else DialogBuilder(activity, R.string.alarmsUnavailable, activity.getString(messageRes), retry, cancel, ignore)

    companion object {
        /** The status of the streaming alarms, as the alarm controller's settings (Bluetooth on) and the permission tell. */
        @JvmStatic
        fun of(context: Context?): AlarmStatus {
            val settings = GlucoseAlarmController.alarmSettings
            return when {
                context == null || settings == null || !settings.bleFeatureEnabled -> OK
                Build.VERSION.SDK_INT >= 31 && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED -> BLUETOOTH_CONNECT_IS_DISABLED
                !settings.bluetoothEnabled -> BLUETOOTH_IS_DISABLED
                else -> OK
            }
        }
    }
}

/** The BLE link to the streaming sensor: whether it is connected, and whether the user asked to try again. */
object ConnectionState {
    /** Set by the alarms' dialog's Retry, cleared by Ignore and once the link is up. */
    @JvmField
    var retryFlag = false
    private var connected = false

    /** Reads the link's state from the platform's Bluetooth manager. */
    fun refresh() {
        val ble = App.bleManagerProvider?.get()
        val device = ble?.remoteDevice
        val manager = ble?.app?.getSystemService(BluetoothManager::class.java)
        connected = try {
            device != null && manager?.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED
        } catch (e: SecurityException) {
            false
        }
        if (connected) {
            retryFlag = false
        }
    }

    fun isConnected() = connected
}

/** The sensor service's last condition that the user was told of (SensorAlerts keeps it), not yet shown in a dialog. */
class ErrorStatus(@JvmField val condition: SensorAlertType?) {
    override fun toString() = condition.toString()

    companion object {
        const val KEY = "last_sas_exception"

        @JvmStatic
        fun load(context: Context): ErrorStatus {
            val name = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
            return ErrorStatus(SensorAlertType.values().firstOrNull { it.name == name })
        }

        /** The condition has been shown: it is shown no more. */
        @JvmStatic
        fun apply(context: Context, status: ErrorStatus) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (status.condition != null && preferences.getString(KEY, null) == status.condition.name) {
                preferences.edit().remove(KEY).apply()
            }
        }
    }
}

/** The sensor condition of a warm-up that the streaming screen tells of. */
class WarmupInfo(@JvmField val source: SensorAlertType)

/** What the streaming screen's dialogs read: the warm-up under way, if any, and the latest reading. */
class StreamingState(@JvmField val warmupInfo: WarmupInfo?, @JvmField val currentReading: androidx.lifecycle.LiveData<LatestReadingEvent>)

/** The streaming screen's error and warm-up dialogs' OK: closes the dialog. */
class DismissAction(@JvmField val kind: Int, @JvmField val fragment: StreamingInformationFragment) :
    DialogButtonAction(android.R.string.ok, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

/** The warm-up dialog's OK: closes the dialog. */
class WarmupAction(@JvmField val kind: Int, @JvmField val fragment: StreamingInformationFragment) :
    DialogButtonAction(android.R.string.ok, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

/** The alarms' dialog's Cancel: closes the dialog. */
class CancelAction(@JvmField val kind: Int, @JvmField val fragment: StreamingInformationFragment) :
    DialogButtonAction(R.string.cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

/** The alarms' dialog's Ignore: no more retries are asked for; closes the dialog. */
class IgnoreAction(@JvmField val kind: Int, @JvmField val fragment: StreamingInformationFragment) :
    DialogButtonAction(R.string.ignore, DialogInterface.OnClickListener { dialog, _ ->
        ConnectionState.retryFlag = false
        dialog.dismiss()
    })

/** The alarms' dialog's Retry: the BLE manager connects to the sensor again at once. */
class RetryAction(@JvmField val fragment: StreamingInformationFragment, @JvmField val kind: Int) :
    DialogButtonAction(R.string.retry, DialogInterface.OnClickListener { dialog, _ ->
        ConnectionState.retryFlag = true
        App.bleManagerProvider?.get()?.scheduleReconnect(0L)
        dialog.dismiss()
    })

/** Closes a dialog that is replaced, naming it in the log. */
fun dismissDialog(dialog: AlertDialog, tag: String) {
    Logger3.info("Dismissing %s", tag)
    dismissDialog(dialog)
}
