/*
 * Builds four candidate dialogs for a streaming screen: error, alarm, warmup and scan-result. It
 * picks one by priority and installs it as the activity's banner error dialog, dismissing any
 * previous one. Warmup wins first. Otherwise the alarm dialog is used when the connection state
 * allows it, then the error dialog if it survived filtering, then the alarm or scan-result dialog.
 * The chosen dialog may be null.
 */
package unnamed

import android.app.AlertDialog
import com.torvodor.app.ui.common.BaseActivity
import com.torvodor.app.ui.scanresult.ScanResultDetailFragment

suspend fun showErrorDialogCoroutine(
    fragment: StreamingInformationFragment,
    ownerFragment: StreamingInformationFragment
) {
    Logger3.info("Time to show error dialog if we have one")
    val errorStatus = StreamingInformationFragment.loadErrorStatus(fragment)
    var errorDialog = DialogBuilder.create(
        errorStatus.condition, fragment.activity, DismissAction(
            6,
            fragment
        )
    )
    val alarmDialog = StreamingInformationFragment.alarmsStatus(fragment).createDialog(
        fragment.activity,
        RetryAction(
            fragment,
            1
        ),
        CancelAction(6, fragment),
        IgnoreAction(6, fragment)
    )
    val warmupSource = fragment.streamingState().warmupInfo?.source
    val warmupDialog = if (warmupSource != null) {
        DialogBuilder.createForAlarmStatus(
            warmupSource,
            fragment.activity,
            WarmupAction(
                7,
                fragment
            )
        )
    } else {
        null
    }
    Logger3.log("Alarms status is " + StreamingInformationFragment.alarmsStatus(fragment))
    val scanResultDialog = ScanResultDetailFragment.buildDialog(
        ownerFragment,
        fragment.streamingState().currentReading.getValue(),
        fragment.activity,
        null
    )
    // The error dialog is dropped when AlarmEventSource rejects it for the current alarm setting,
    // or when the alarm status is a Bluetooth-disabled state.
    if (errorDialog != null) {
        Logger3.info("SAS error condition for dialog " + errorStatus.condition)
        val alarmsEnabled = fragment.glucoseAlarmController?.alarmState?.enabled ?: false
        if (!AlarmEventSource.shouldShowErrorDialog(alarmsEnabled, errorStatus)) {
            errorDialog = null
        }
        if (StreamingInformationFragment.alarmsStatus(fragment) == AlarmStatus.BLUETOOTH_CONNECT_IS_DISABLED ||
            StreamingInformationFragment.alarmsStatus(fragment) == AlarmStatus.BLUETOOTH_IS_DISABLED
        ) {
            errorDialog = null
        }
    }
    var dialog: AlertDialog? = null
    if (warmupDialog != null) {
        Logger3.warn("We have a warmup dialog")
        dialog = warmupDialog.build()
    } else {
        if (alarmDialog != null) {
            // Refreshed before retryFlag and isConnected are read below.
            ConnectionState.refresh()
        }
        if (alarmDialog != null && ConnectionState.retryFlag && !ConnectionState.isConnected()) {
            dialog = alarmDialog.build()
        } else if (alarmDialog != null && ConnectionState.isConnected()) {
            dialog = alarmDialog.build()
        } else if (errorDialog == null) {
            if (alarmDialog != null) {
                dialog = alarmDialog.build()
            } else if (scanResultDialog != null) {
                dialog = scanResultDialog.build()
            }
        } else {
            StreamingInformationFragment.applyErrorStatus(
                fragment,
                StreamingInformationFragment.loadErrorStatus(fragment)
            )
            dialog = errorDialog.build()
        }
    }

    val baseActivity = fragment.activity as BaseActivity?
    if (baseActivity != null) {
        val bannerErrorDialog = baseActivity.bannerErrorDialog
        if (bannerErrorDialog != null) {
            dismissDialog(
                bannerErrorDialog,
                "dialogBannerError"
            )
        }

        // Stored even when null, so with no chosen dialog the activity ends up with no banner
        // dialog.
        baseActivity.bannerErrorDialog = dialog
    }
}
