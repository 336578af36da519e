/*
 * The app's home screen. It inflates the options menu, whose items open the app's other screens
 * through screenOf(). Sign-out is handled separately: it goes to a LogoutViewModel, and the screen
 * that the view model's navigation stream names is then started. A local broadcast receiver,
 * registered in onCreate and removed in onDestroy, shows or dismisses the sensor-ended dialog and
 * dismisses the sensor-terminated dialog. The first creation in a process also starts the BLE
 * manager.
 */
package com.torvodor.app.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.account.AccountLoginActivity;
import com.torvodor.app.ui.alarm.activity.AlarmsSettingsActivity;
import com.torvodor.app.ui.common.BaseActivity;
import com.torvodor.app.ui.help.AboutActivity;
import com.torvodor.app.ui.reports.ReportsActivity;
import com.torvodor.app.ui.help.AlarmTutorialActivity;
import com.torvodor.app.ui.help.ApplicationLogActivity;
import com.torvodor.app.ui.help.AutomaticGlucoseTutorialActivity;
import com.torvodor.app.ui.help.EventLogActivity;
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity;
import com.torvodor.app.ui.logbook.LogbookDetailActivity;
import com.torvodor.app.ui.settings.SettingsListActivity;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.JvmClassMappingKt;
import unnamed.ClickActionHandler;
import unnamed.LogoutViewModel;
import unnamed.NavCommand;

/**
 * The home screen. Besides its own content it shows the sensor-ended modal and dismisses the sensor-terminated
 * dialog when the sensor service asks: directly when it is in front, else through the local broadcasts it listens to.
 * Its menu opens the app's other screens.
 */
public class HomeActivity extends BaseActivity {

    public AlertDialog alertDialog;
    public AlertDialog terminatedDialog;
    /**
     * This stays true while the sensor-ended dialog is meant to be up, so that repeated show
     * broadcasts do not stack dialogs; the dismiss broadcast clears it.
     */
    public boolean sensorEndedModalShown;
    /**
     * Because this is static, it lasts for the whole process, not just this activity. Recreating
     * the screen, for example on rotation, therefore does not initialize the BLE manager a second
     * time.
     */
    private static boolean bleStarted;
    /** The sign-out's view model: the menu's sign-out asks it, and the screen it names opens. */
    public LogoutViewModel logoutViewModel;
    private Disposable navigation;

    /**
     * Only the three actions added to the filter in onCreate can arrive here, so the default
     * branch is always the terminated-dialog dismissal.
     */
    private final BroadcastReceiver modalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "show_sensor_ended_modal":
                    showSensorEndedModal();
                    break;
                case "dismiss_sensor_ended_modal":
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    // The flag is cleared even when no dialog exists, so the next show request
                    // always builds a new dialog.
                    sensorEndedModalShown = false;
                    break;
                default:
                    dismissTerminatedDialog();
                    break;
            }
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        IntentFilter filter = new IntentFilter("show_sensor_ended_modal");
        filter.addAction("dismiss_sensor_ended_modal");
        filter.addAction("dismiss_sensor_terminated_modal");
        // This is a local (in-process) registration, so only broadcasts sent through
        // LocalBroadcastManager reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(modalReceiver, filter);
        // The app's set up from here on: the BLE manager connects to the sensor that streams, once a run.
        if (!bleStarted && App.bleManagerProvider != null) {
            bleStarted = true;
            App.bleManagerProvider.get().initialize();
        }
        // The view model is scoped to this activity and survives configuration changes. The
        // subscription below, however, is renewed on each onCreate.
        logoutViewModel = new ViewModelProvider(this).get(LogoutViewModel.class);
        // Only StartActivity commands are acted on; any other NavCommand is ignored here.
        navigation = logoutViewModel.navigation.toObservable().subscribe(command -> {
            if (command instanceof NavCommand.StartActivity) {
                startActivity(new Intent(this, JvmClassMappingKt.getJavaClass(((NavCommand.StartActivity) command).getActivity())));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering and disposing here stops broadcasts and navigation commands from reaching
        // a destroyed activity, which would otherwise try to show dialogs or start screens from
        // it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(modalReceiver);
        navigation.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sign_out) {
            // Sign-out is the one menu item that does not map to an Intent, so it is handled
            // before screenOf() is called.
            new ClickActionHandler(4, logoutViewModel).invoke(getWindow().getDecorView());
            return true;
        }
        Intent intent = screenOf(item.getItemId());
        // An id that screenOf() does not know goes to the default handling, for example a submenu
        // parent.
        if (intent == null) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    /** The screen that a menu item opens, or null for an item that opens none (a submenu). */
    public Intent screenOf(int itemId) {
        if (itemId == R.id.menu_settings) {
            return new Intent(this, SettingsListActivity.class);
        } else if (itemId == R.id.menu_account) {
            return new Intent(this, AccountLoginActivity.class);
        } else if (itemId == R.id.menu_insulin_pens) {
            return InsulinPenListActivity.createIntent(this);
        } else if (itemId == R.id.menu_about) {
            return new Intent(this, AboutActivity.class);
        } else if (itemId == R.id.menu_alarm_tutorial) {
            return AlarmTutorialActivity.createIntent(this, true, false, false);
        } else if (itemId == R.id.menu_automatic_glucose_tutorial) {
            return new Intent(this, AutomaticGlucoseTutorialActivity.class);
        } else if (itemId == R.id.menu_event_log) {
            return new Intent(this, EventLogActivity.class);
        } else if (itemId == R.id.menu_application_log) {
            return new Intent(this, ApplicationLogActivity.class);
        } else if (itemId == R.id.menu_logbook) {
            // The logbook opens on whichever tab LogbookDetailActivity reports as current.
            return LogbookDetailActivity.createIntent(this, LogbookDetailActivity.getCurrentTab());
        } else if (itemId == R.id.menu_daily_graph) {
            return new Intent(this, ReportsActivity.class);
        } else if (itemId == R.id.menu_manual) {
            return new Intent(this, com.torvodor.app.ui.common.WebViewActivity.class);
        } else if (itemId == R.id.menu_alarms) {
            return new Intent(this, AlarmsSettingsActivity.class);
        }
        return null;
    }

    public void showSensorEndedModal() {
        // This stops a second dialog from appearing on top of one that is already showing.
        if (sensorEndedModalShown) {
            return;
        }
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.sensor_ended_title)
                .setMessage(R.string.sensor_ended_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        sensorEndedModalShown = true;
    }

    public void dismissTerminatedDialog() {
        if (terminatedDialog != null) {
            terminatedDialog.dismiss();
            // Clearing the reference makes any later dismissal a no-op until a new terminated
            // dialog is set.
            terminatedDialog = null;
        }
    }
}
