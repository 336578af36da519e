/*
 * Drives the app's glucose alarms. It loads alarm settings and timing state from
 * SharedPreferences-backed values into a shared static AlarmSettings, builds an AlarmController
 * that holds the live AlarmState, and places itself in the static listener lists of several
 * broadcast receivers, so that scheduled signal-loss, auto-clearance, sensor-expiry, boot and
 * ringer events call back into it. Glucose readings enter through processGlucoseReading or
 * updateAlarmsForRealTimeReading, which decide whether to present a high, fix-low or low alarm,
 * track episodes, and re-arm AlarmManager timers. Presentation and dismiss timestamps kept in
 * preferences are compared with the intervals in AlarmSettings to throttle repeat alarms. The main
 * handlers finish by calling storeAlarmsState so the controller's state is persisted after each
 * change.
 */
package com.torvodor.app.core.alarms;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.core.app.NotificationManagerCompat;

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.ResultFilter;
import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AlarmSettingEntity;
import com.torvodor.app.database.AlarmsStateEntity;
import com.torvodor.app.services.AlarmBLEService;
import com.torvodor.app.upload.CurrentGlucoseViewedEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unnamed.AlarmController;
import unnamed.AlarmEpisode;
import unnamed.AlarmEventSource;
import unnamed.AlarmHost;
import unnamed.AlarmNotificationPresenter;
import unnamed.AlarmPreferences;
import unnamed.AlarmSettings;
import unnamed.AlarmState;
import unnamed.AlarmType;
import unnamed.AppConstants;
import unnamed.AppDatabaseDao;
import unnamed.AppUtils;
import unnamed.Clock;
import unnamed.DependencyProvider;
import unnamed.GlucoseReading;
import unnamed.GlucoseUnit;
import unnamed.Logger;
import unnamed.PatchInfo;
import unnamed.PostedRunnable;
import unnamed.PreferenceStore;
import unnamed.PreferenceValue;
import unnamed.PresentedAlarm;
import unnamed.ReadingFormatter;
import unnamed.SensorSessionApi;
import unnamed.ServiceLocator;
import unnamed.SharedPreferencesHelper;

/**
 * Each listener interface is served by this one object, because the constructor clears every
 * receiver's static listener list and then adds this instance.
 */
public final class GlucoseAlarmController
		implements
			AlarmHost,
			SignalLossCheckAlarmReceiver.SignalLossListener,
			SignalLossAlarmsUnavailableReceiver.SignalLossUnavailableListener,
			SensorExpireCheckAlarmReceiver.ExpireCheckListener,
			AutoClearanceCheckAlarmReceiver.ClearanceCheckListener,
			AlarmListenerReceiver.AlarmListener,
			BootCompletedReceiver.BootCompletedListener {

	public final DependencyProvider<GlucoseUnit> unitProvider;
	public final DependencyProvider<SensorSessionApi> sensorProvider;
	public AlarmNotificationPresenter alarmNotificationPresenter;
	public final App app;
	public AppDatabaseDao appDatabase;
	public final NotificationManager notificationManager;
	/**
	 * The three enable flags and the two thresholds are persisted, and the constructor and the
	 * setters copy their values into alarmSettings.
	 */
	public PreferenceValue<Boolean> highGlucoseAlarmStatus;
	public PreferenceValue<Boolean> lowGlucoseAlarmStatus;
	public PreferenceValue<Boolean> signalLossAlarmStatus;
	public PreferenceValue<Float> lowGlucoseAlarmValue;
	public PreferenceValue<Float> highGlucoseAlarmValue;
	/**
	 * Holds the timestamp of the latest valid reading that processGlucoseReading fully handled.
	 * resetAlarmStates sets it to the reset time when a patch exists and to 0 when none does, and
	 * the real-time path uses it as one of its three signal-loss reference times.
	 */
	public PreferenceValue<Long> recentCurrentGlucoseReadingTime;
	public PreferenceValue<Long> sensorWarmUpTime;
	/**
	 * These are the last presentation times for each alarm type, with 0 when nothing is recorded.
	 * processGlucoseReading compares them with representInterval, and onClearanceCheck and
	 * resetAlarmStates zero all four.
	 */
	public PreferenceValue<Long> lastHighPresentationTime;
	public PreferenceValue<Long> lastLowPresentationTime;
	public PreferenceValue<Long> lastFixLowPresentationTime;
	public PreferenceValue<Long> signalLossPresentationTime;
	/**
	 * These are dismissal times, where 0 means no dismissal is recorded. processGlucoseReading
	 * skips the episode-ending check for a zero value, and updateAlarmsForRealTimeReading
	 * dismisses a presented alarm only while its value is still 0.
	 */
	public PreferenceValue<Long> lastHighAlarmDismissTime;
	public PreferenceValue<Long> lastLowAlarmDismissTime;
	public PreferenceValue<Long> lastFixLowAlarmDismissTime;
	public PreferenceValue<Long> lastSignalLossAlarmDismissTime;
	//consecutive presentation count is used for throttling alarms that go off too many times
	//in a row
	public PreferenceValue<Integer> signalLossConsecutivePresentationCount;

	/**
	 * Tone choices are persisted, and setAlarmTone mirrors each one into alarmSettings. Unlike the
	 * enable and threshold setters, changing a tone does not notify the AlarmController.
	 */
	public final PreferenceValue<Integer> signalLossAlarmTone;
	public final PreferenceValue<Integer> highGlucoseAlarmTone;
	public final PreferenceValue<Integer> lowGlucoseAlarmTone;
	/**
	 * Legacy storage for the last presented alarm type. The constructor moves a non-empty value
	 * into the newer AlarmPreferences storage and then blanks this one, so the migration runs at
	 * most once per stored value.
	 */
	public PreferenceValue<String> lastPresentedAlarm;
	public PreferenceValue<Boolean> alarmsUnavailableShown;
	/**
	 * Cleared to false when the sensor expires, and read through isSensorLateJoin.
	 */
	public PreferenceValue<Boolean> sensorLateJoin;
	/**
	 * Episode start times, where 0 means no start is recorded. processGlucoseReading writes them
	 * when an episode begins, and updateAlarmsForRealTimeReading extends an episode only while its
	 * start time is non-zero.
	 */
	public PreferenceValue<Long> fixLowEpisodeStartTime;
	public PreferenceValue<Long> lowEpisodeStartTime;
	public PreferenceValue<Long> highEpisodeStartTime;
	/**
	 * Set to the reading time when a real-time reading re-arms the signal-loss check while that
	 * alarm is enabled. It is zeroed by each fully processed reading, by disabling signal loss and
	 * by resetAlarmStates.
	 */
	public PreferenceValue<Long> lastProcessedRealTimeReading;
	/**
	 * Timestamp of the latest reading passed to updateAlarmsForRealTimeReading. Its previous value
	 * bounds the history look-back there.
	 */
	public PreferenceValue<Long> lastRealTimeReading;

	/**
	 * Created once in the constructor with this object as its host. Its state field is the
	 * in-memory alarm state that every handler here reads and mutates.
	 */
	public final AlarmController alarmController;

	public static AlarmSettingEntity alarmSetting = null;
	/**
	 * Static record of flags such as isSignalLossEpisodeOngoing and the realtime and current
	 * glucose ids. The handlers write it directly, and updateAlarmsForRealTimeReading applies it
	 * to the alarm state when no database row is found.
	 */
	public static AlarmsStateEntity alarmsState = null;
	public static GlucoseAlarmController instance = null;
	/**
	 * Static, so every holder shares the settings object that the latest constructor call builds.
	 * Writes made through this.alarmSettings in the setters change that shared object.
	 */
	public static AlarmSettings alarmSettings;

	public final ArrayList<AlarmListener> listeners;

	public interface AlarmListener{
		public void onAlarmChanged();
	}

	/**
	 * Reads every persisted value, fills a new AlarmSettings with those values and fixed timing
	 * constants, and only then creates the AlarmController. It then takes over the receivers'
	 * listener lists. A null preferences argument throws NullPointerException, but only after the
	 * earlier fields have been assigned.
	 */
	public GlucoseAlarmController(final App context, AlarmNotificationPresenter presentAlarm, DependencyProvider<SensorSessionApi> sensorProvider,
								  SharedPreferences preferences, NotificationManager ntManager, DependencyProvider<GlucoseUnit> unitProvider,
								  AppDatabaseDao appDatabase) {

		this.app = context;
		this.alarmNotificationPresenter = presentAlarm;

		this.sensorProvider = sensorProvider;
		this.unitProvider = unitProvider;
		this.notificationManager = ntManager;
		this.sensorProvider.get().getCurrentSensor();
		this.appDatabase = appDatabase;
		if (preferences == null) {
			throw new NullPointerException("preferences == null");
		}
		// Each PreferenceValue wraps one key in this store. The second argument is the value used
		// when the key has never been written.
		PreferenceStore store = new PreferenceStore(preferences);

		// Enable flags and thresholds fall back to App.config, so a first run follows the build
		// configuration until the user changes them.
		this.highGlucoseAlarmStatus = new PreferenceValue<>(store.getBoolean("pref_high_glucose_alarm_status", Boolean.valueOf((boolean)App.config.getBoolean(19))));
		this.lowGlucoseAlarmStatus = new PreferenceValue<>(store.getBoolean("pref_low_glucose_alarm_status", Boolean.valueOf((boolean)App.config.getBoolean(28))));
		this.signalLossAlarmStatus = new PreferenceValue<>(store.getBoolean("pref_signal_loss_alarm_status", Boolean.valueOf((boolean)App.config.getBoolean(5))));
		this.lowGlucoseAlarmValue = new PreferenceValue<>(store.getFloat("pref_low_glucose_alarm_value", (float) App.config.getNumber(9)));
		this.highGlucoseAlarmValue = new PreferenceValue<>(store.getFloat("pref_high_glucose_alarm_value", (float) App.config.getNumber(4)));
		this.recentCurrentGlucoseReadingTime = new PreferenceValue<>(store.getLong("recent_current_glucose_reading_time", 0L));
		this.sensorWarmUpTime = new PreferenceValue<>(store.getLong("sensor_warm_up_time", 0L));
		this.lastHighPresentationTime = new PreferenceValue<>(store.getLong("pref_last_high_presentation_time", 0L));
		this.lastLowPresentationTime = new PreferenceValue<>(store.getLong("pref_last_low_presentation_time", 0L));
		this.lastFixLowPresentationTime = new PreferenceValue<>(store.getLong("pref_last_fix_low_presentation_time", 0L));
		this.signalLossPresentationTime = new PreferenceValue<>(store.getLong("pref_signal_loss_presentation_time", 0L));
		this.lastHighAlarmDismissTime = new PreferenceValue<>(store.getLong("pref_last_high_alarm_dismiss_time", 0L));
		this.lastLowAlarmDismissTime = new PreferenceValue<>(store.getLong("pref_last_low_alarm_dismiss_time", 0L));
		this.lastFixLowAlarmDismissTime = new PreferenceValue<>(store.getLong("pref_last_fix_low_alarm_dismiss_time", 0L));
		this.lastSignalLossAlarmDismissTime = new PreferenceValue<>(store.getLong("pref_last_signal_loss_alarm_dismiss_time", 0L));
		this.signalLossConsecutivePresentationCount = new PreferenceValue<>(store.getInteger("signal_loss_consecutive_presentation_count", 0));
		this.signalLossAlarmTone = new PreferenceValue<>(store.getInteger("pref_signal_loss_alarm_tone", 0));
		this.highGlucoseAlarmTone = new PreferenceValue<>(store.getInteger("pref_high_glucose_alarm_tone", 0));
		this.lowGlucoseAlarmTone = new PreferenceValue<>(store.getInteger("pref_low_glucose_alarm_tone", 0));
		this.lastPresentedAlarm = new PreferenceValue<>(store.getString("pref_last_presented_alarm", ""));
		this.alarmsUnavailableShown = new PreferenceValue<>(store.getBoolean("alarms_unavailable_shown", Boolean.valueOf(false)));
		this.sensorLateJoin = new PreferenceValue<>(store.getBoolean("sensor_late_join", Boolean.valueOf(false)));

		this.fixLowEpisodeStartTime = new PreferenceValue<>(store.getLong("pref_fix_low_episode_start_time", 0L));
		this.lowEpisodeStartTime = new PreferenceValue<>(store.getLong("pref_low_episode_start_time", 0L));
		this.highEpisodeStartTime = new PreferenceValue<>(store.getLong("pref_high_episode_start_time", 0L));
		this.lastProcessedRealTimeReading = new PreferenceValue<>(store.getLong("pref_last_processed_real_time_reading", 0L));
		this.lastRealTimeReading = new PreferenceValue<>(store.getLong("pref_last_real_time_reading", 0L));
		this.listeners = new ArrayList();

		// This replaces the static settings, so any code still holding the previous AlarmSettings
		// object no longer sees updates.
		this.alarmSettings = new AlarmSettings();
		this.alarmSettings.highAlarmEnabled = this.highGlucoseAlarmStatus.get();
		this.alarmSettings.lowAlarmEnabled = this.lowGlucoseAlarmStatus.get();
		this.alarmSettings.signalLossAlarmEnabled = this.signalLossAlarmStatus.get();
		this.alarmSettings.highAlarmValue = this.highGlucoseAlarmValue.get();
		this.alarmSettings.lowAlarmValue = this.lowGlucoseAlarmValue.get();

		this.alarmSettings.highAlarmTone = this.highGlucoseAlarmTone.get();
		this.alarmSettings.lowAlarmTone = this.lowGlucoseAlarmTone.get();
		this.alarmSettings.signalLossAlarmTone = this.signalLossAlarmTone.get();

		// The fix-low flag is taken from configuration only and is never persisted, so
		// setAlarmEnabled's change to it lasts only for this controller.
		this.alarmSettings.fixLowAlarmEnabled = App.config.getBoolean(26);
		this.alarmSettings.configuration = AppConstants.DEFAULT_CONFIGURATION;
		this.alarmSettings.bleFeatureEnabled = App.config.getBoolean(15);
		// These values are fixed here and are not read from preferences.
		this.alarmSettings.tolerance = 0.1D;
		this.alarmSettings.minimumDelta = 0.0D;
		this.alarmSettings.highMargin = 10.0D;
		this.alarmSettings.lowMargin = 10.0D;

		this.alarmSettings.warmupGracePeriod = 0L;
		// 300000 ms is 5 minutes. A same-type alarm is presented again only after this interval
		// since its last presentation, unless its episode has already ended.
		this.alarmSettings.representInterval = 300000L;
		// onSignalLoss presents while the incremented count is below this value. With a stored
		// count of 5, the next trigger gives 6 and presents; with a stored count of 6, it gives 7
		// and auto-dismisses instead.
		this.alarmSettings.maxSignalLossPresentations = 7;

		// High and low dismissals last 24 hours (86,400,000 ms), and a fix-low dismissal lasts 30
		// minutes (1,800,000 ms). processGlucoseReading ends the matching episode once a reading
		// arrives after this span.
		this.alarmSettings.highDismissDuration = (24 * DateUtils.HOUR_IN_MILLIS);
		this.alarmSettings.lowDismissDuration = (24 * DateUtils.HOUR_IN_MILLIS);
		this.alarmSettings.fixLowDismissDuration = (30 * DateUtils.MINUTE_IN_MILLIS);

		this.alarmSettings.pollInterval = (5 * DateUtils.MINUTE_IN_MILLIS);
		// The 20-minute timeout (1,200,000 ms) is the age that all three reference times must
		// reach before a real-time reading re-arms the signal-loss check. The check is re-armed 5
		// minutes after a presentation.
		this.alarmSettings.signalLossTimeout = (20 * DateUtils.MINUTE_IN_MILLIS);
		this.alarmSettings.signalLossRecheckInterval = (5 * DateUtils.MINUTE_IN_MILLIS);
		// True only when one of the two config flags is set and the Bluetooth adapter is on at
		// construction time. Nothing in this class refreshes it later.
		this.alarmSettings.bluetoothEnabled = ((App.config.getBoolean(15)) || (App.config.getBoolean(82)))
				&& isBluetoothEnabled(this.app);
		// A one-time snapshot of whether the user allows notifications for the app.
		this.alarmSettings.notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
		this.alarmSettings.autoClearanceDelay = (5 * DateUtils.MINUTE_IN_MILLIS);
		final AlarmSettings localAlarmSettings;
		final GlucoseUnit localGlucoseUnit;

		localAlarmSettings = this.alarmSettings;
		localGlucoseUnit = this.unitProvider.get();
		// Any unit other than MG_PER_DECILITER, including null, leaves usesMgPerDeciliter false.
		if (localGlucoseUnit == GlucoseUnit.MG_PER_DECILITER) {
			localAlarmSettings.usesMgPerDeciliter = true;
		}
		else {
			localAlarmSettings.usesMgPerDeciliter = false;
		}
		this.alarmController = new AlarmController(this, now());
		//Register the instance of this class as a listener to different receivers.  This
		//allows us to get notified when the time has come to process an alarm-related event.
		ArrayList localArrayList = AutoClearanceCheckAlarmReceiver.clearanceCheckListeners;
		// Clearing before adding means that only the most recently constructed controller receives
		// receiver callbacks. A second construction silently replaces the first as the listener.
		localArrayList.clear();
		localArrayList.add(this);
		SignalLossCheckAlarmReceiver.listeners.clear();
		SignalLossCheckAlarmReceiver.listeners.add(this);
		SignalLossAlarmsUnavailableReceiver.signalLossUnavailableListeners.clear();
		SignalLossAlarmsUnavailableReceiver.signalLossUnavailableListeners.add(this);
		SensorExpireCheckAlarmReceiver.listeners.clear();
		SensorExpireCheckAlarmReceiver.listeners.add(this);
		AlarmListenerReceiver.listeners.clear();
		AlarmListenerReceiver.listeners.add(this);
		BootCompletedReceiver.bootCompletedListeners.clear();
		BootCompletedReceiver.bootCompletedListeners.add(this);

		//Set up a broadcast receiver to handle the ringer mode changed action.
		this.app.registerReceiver(new AlarmListenerReceiver(), new IntentFilter("android.media.RINGER_MODE_CHANGED"));
		//migrate the lastPresentedAlarm to use the saved alarm preferences instead
		//of the legacy PreferenceValue storage.
		if(AlarmPreferences.readLastPresentedAlarm(this.app).isEmpty() && !this.lastPresentedAlarm.get().isEmpty()) {
			String oldValue = this.lastPresentedAlarm.get();
			Logger.info("Migrating last presented alarm of type [" + oldValue + "]");
			SharedPreferences.Editor localEditor = SharedPreferencesHelper.getEditor(this.app, false);
			if (localEditor != null) {
				localEditor.putString("last_presented_alarm", oldValue);
				// commit writes synchronously, so the migrated value is stored before the legacy
				// value is blanked below.
				localEditor.commit();
			}
			this.lastPresentedAlarm.set("");
		}
	}

	/**
	 * Returns false for a null context, a missing BluetoothManager or a missing adapter. Otherwise
	 * it reports whether the adapter is currently on.
	 */
	private static boolean isBluetoothEnabled(Context context) {
		boolean bool = false;
		if (context == null) {
			return bool;
		}
		BluetoothManager bluetoothManager = ServiceLocator.delegate.getSystemService(context, BluetoothManager.class);
		if (bluetoothManager != null) {
			BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
			if (bluetoothAdapter!=null) {
				return bluetoothAdapter.isEnabled();
			}
			return bool;
		}
		return bool;
	}

	/**
	 * Runs when the signal-loss check timer fires. It first drops any pending clearance and the
	 * currently presented alarm. It presents a new signal-loss alarm only while a patch exists,
	 * has not expired and the sensor has not ended. The incremented count is stored only when an
	 * alarm is presented, so once it reaches maxSignalLossPresentations every later trigger
	 * auto-dismisses until something resets the count.
	 */
	@Override
	public void onSignalLoss(AlarmEventSource.Event event) {
		AlarmController alarmController = this.alarmController;
		long time = now();
		Logger.tag("Alarms-SignalLoss").info("signalLossTimeTriggered -- start");
		alarmController.clearPendingClearance();
		int count = this.signalLossConsecutivePresentationCount.get().intValue() + 1;
		Logger.tag("Alarms-SignalLoss").info("signalLossTimeTriggered -- count = %d", count);
		alarmController.clearPresentedAlarm(time);
		AlarmState state = alarmController.state;
		PatchInfo patchInfo = state.patchInfo;
		// An expired or ended patch suppresses presentation entirely and marks the signal-loss
		// episode as finished instead of ongoing.
		if (patchInfo != null && time < patchInfo.expirationTime && !state.sensorEnded) {
			if (count < alarmSettings.maxSignalLossPresentations) {
				Logger.tag("Alarms-SignalLoss").info("Signal loss presented at %s", time);
				PresentedAlarm presentedAlarm = new PresentedAlarm("signal_loss", 0.0, time);
				AlarmState currentState = alarmController.state;
				currentState.presentedAlarm = presentedAlarm;
				currentState.signalLossPresentationTime = time;
				// The type is persisted as well as set in memory, so onClearanceCheck,
				// onSensorExpire and processGlucoseReading can later find which alarm to clear.
				this.saveLastPresentedAlarm("signal_loss");
				this.signalLossPresentationTime.set(time);
				this.alarmNotificationPresenter.triggerAlarm(this.app, AlarmType.SIGNAL_LOSS, event);
				Logger.tag("Alarms-SignalLoss")
						.info("presentSignalLossAlarm -- setSignalLossConsecutivePresentationCount = %s", String.valueOf(count));
				this.setSignalLossConsecutivePresentationCount(count);
				Logger.tag("Alarms-SignalLoss").info("presentSignalLossAlarm -- armTimerToCheckSignalLoss(%d)",
						new Object[] { alarmSettings.signalLossRecheckInterval });
				// Only the presenting branch re-arms the check, so repeated alarms fire every 5
				// minutes. The auto-dismiss branch leaves no new check scheduled here.
				this.instanceArmTimerToCheckSignalLoss(alarmSettings.signalLossRecheckInterval);
				alarmController.alarmPresented = true;
			} else {
				alarmController.autoDismissSignalLoss(time);
				Logger.tag("Alarms-SignalLoss").info("signalLossTimeTriggered -- setting isSignalLossAlarmAutoDismissed = true");
				alarmsState.isSignalLossAlarmAutoDismissed = true;
			}
			// The episode counts as ongoing whether the alarm was presented or auto-dismissed.
			// updateAlarmsForRealTimeReading uses this flag to dismiss signal loss when data
			// returns.
			alarmsState.isSignalLossEpisodeOngoing = true;
		} else {
			Logger.tag("Alarms-SignalLoss")
					.info("signalLossTimeTriggered -- patch expired/terminated, isSignalLossEpisodeOngoing = false");
			alarmsState.isSignalLossEpisodeOngoing = false;
			Logger.tag("Alarms-SignalLoss").info("signalLossTimeTriggered -- patch expired/terminated, do not present");
		}
		// Availability and the UI refresh depend on the state changed above, and storing comes
		// last so the saved state includes every change.
		alarmController.updateAlarmAvailability(time);
		scheduleAlarmRefresh();
		alarmController.storeAlarmsState(time);
	}

	/**
	 * AlarmManager alarms do not survive a device reboot, so the signal-loss timer and the
	 * controller's other timers are started again here.
	 */
	@Override
    public void onBootCompleted() {
		this.alarmController.startSignalLossTimer(now());
		this.alarmController.restoreTimers(now());

	}

	/**
	 * Only availability is recomputed and the refresh posted. No alarm is presented from this
	 * path.
	 */
	@Override
	public void onSignalLossUnavailable() {
		this.alarmController.updateAlarmAvailability(now());
		scheduleAlarmRefresh();
	}

	@Override
	public void onAlarmFired(AlarmEventSource.Event reading)
	{
		// The event is forwarded so that a presentation refresh knows its source.
		this.alarmController.refreshAlarmPresentation(now(), reading);
	}

	@Override
	public void onUpdate ()
	{
	}

	/**
	 * Runs when the auto-clearance timer fires, 5 minutes after a glucose alarm was presented. It
	 * clears the presented alarm when it is one of the four known types. It then zeroes all four
	 * presentation timestamps, which are the reference points for the representInterval checks in
	 * processGlucoseReading.
	 */
	@Override
	public void onClearanceCheck()
	{
		AlarmController alarmController = this.alarmController;
		long time = now();
		Logger.debug("clearPresentedGlucoseAlarm");
		alarmController.clearPendingClearance();
		String lastPresented = this.getLastPresentedAlarm();
		// The null check is needed because a switch on a null String throws NullPointerException.
		if (lastPresented != null) {
			switch (lastPresented) {
				case "fix_low":
				case "low":
				case "high":
				case "signal_loss":
					alarmController.clearPresentedAlarm(time);
					break;
				default:
					break;
			}
		}
		this.lastHighPresentationTime.set(0L);
		this.lastLowPresentationTime.set(0L);
		this.lastFixLowPresentationTime.set(0L);
		this.signalLossPresentationTime.set(0L);
		alarmController.storeAlarmsState(time);
	}
	/**
	 * Handles sensor expiry or termination. It stops the BLE service, updates all three episodes
	 * with a value of 0.0, stores them, and marks the sensor as ended so that onSignalLoss will
	 * not present. It also resets the signal-loss count, cancels the pending check, and clears the
	 * warm-up time and late-join flag. A signal-loss alarm is cleared only when it was the last
	 * one presented, and the presentation is then refreshed and the state stored.
	 */
	@Override
	public void onSensorExpire(AlarmEventSource.Event reading)
	{
		this.app.stopService(new Intent(this.app, AlarmBLEService.class));
		AlarmController alarmController = this.alarmController;
		long time = now();
		alarmController.clearPendingClearance();
		alarmController.updateHighEpisode(0.0, time);
		alarmController.updateLowEpisode(0.0, time);
		alarmController.updateFixLowEpisode(0.0, time);
		alarmController.storeEpisodes();
		alarmController.state.sensorEnded = true;
		Logger.tag("Alarms-SignalLoss")
				.info("sensorExpiredTerminatedTriggered -- setSignalLossConsecutivePresentationCount = 0");
		this.setSignalLossConsecutivePresentationCount(0);
		alarmsState.isSignalLossEpisodeOngoing = false;
		this.cancelSignalLossCheck();
		Logger.tag("Alarms-SignalLoss").info("sensorExpiredTerminatedTriggered -- setSensorWarmUpTime 0L");
		this.sensorWarmUpTime.set(0L);
		this.sensorLateJoin.set(Boolean.FALSE);
		if (this.getLastPresentedAlarm().equals("signal_loss")) {
			alarmController.clearSignalLossAlarm(time);
		}
		alarmController.refreshAlarmPresentation(time, reading);
		alarmController.storeAlarmsState(time);
	}

	/**
	 * Milliseconds since the epoch, taken from Clock. Every handler here except
	 * instanceArmTimerToCheckSignalLoss takes its time from this method.
	 */
	public static long now() {
		return Clock.now().getTime();
	}

    public long getLowAlarmDismissTime()
	{
		return lastLowAlarmDismissTime.get();
	}

	public long getLowEpisodeStartTime()
	{
		return this.lowEpisodeStartTime.get().longValue();
	}

	/**
	 * Codes 2, 3, 4 and 5 select the high, low, fix-low and signal-loss alarms, matching the
	 * fields each branch writes. Code 0 throws NullPointerException, and any other code changes
	 * nothing but is still passed to onAlarmSettingChanged.
	 */
	public void setAlarmEnabled(int paramInt, boolean paramBoolean) {
		if (paramInt == 0) {
			throw new NullPointerException();
		}
		switch (paramInt){
			default:
				break;
			case 2:{
				this.highGlucoseAlarmStatus.set(paramBoolean);
				// The settings take the value read back from the PreferenceValue, so the in-memory
				// setting mirrors what was stored.
				this.alarmSettings.highAlarmEnabled = this.highGlucoseAlarmStatus.get();
				break;
			}
			case 3:{
				this.lowGlucoseAlarmStatus.set(paramBoolean);
				this.alarmSettings.lowAlarmEnabled = this.lowGlucoseAlarmStatus.get();
				break;
			}
			case 4:{
				this.alarmSettings.fixLowAlarmEnabled = paramBoolean;
				break;
			}
			case 5:{
				this.signalLossAlarmStatus.set(paramBoolean);
				this.alarmSettings.signalLossAlarmEnabled = this.signalLossAlarmStatus.get();
				// Enabling starts the signal-loss timer. Disabling resets the consecutive count,
				// cancels the pending check and zeroes both the presentation time and the last
				// processed real-time timestamp, so signal-loss tracking starts from scratch if it
				// is enabled again.
				if (paramBoolean) {
					this.alarmController.startSignalLossTimer(now());
				}
				else {
					Logger.tag("Alarms-SignalLoss")
							.info("stopSignalLossTimerAndResetSignalLossState -- setSignalLossConsecutivePresentationCount = 0");
					this.setSignalLossConsecutivePresentationCount(0);
					this.cancelSignalLossCheck();
					this.signalLossPresentationTime.set(0L);
					Logger.tag("Alarms-SignalLoss")
							.info("stopSignalLossTimerAndResetSignalLossState -- setLastProcessedRealTimeReadingTimestamp = 0L");
					this.lastProcessedRealTimeReading.set(0L);
				}
				break;
			}
		}
		// The controller is notified after the setting has changed, whichever code was passed.
		this.alarmController.onAlarmSettingChanged(paramInt, now());
	}

	/**
	 * Uses the same codes as setAlarmEnabled, but only 2 (high) and 3 (low) have thresholds here.
	 * Codes 4 and 5 reach onAlarmSettingChanged without any change, and 0 throws
	 * NullPointerException.
	 */
	public void setAlarmThreshold(int paramInt, float paramFloat)
	{
		if (paramInt == 0) {
			throw new NullPointerException();
		}
		switch(paramInt){
			default:
				break;
			case 2:{
				this.highGlucoseAlarmValue.set(paramFloat);
				this.alarmSettings.highAlarmValue = this.highGlucoseAlarmValue.get();
				break;
			}
			case 3:{
				this.lowGlucoseAlarmValue.set(paramFloat);
				this.alarmSettings.lowAlarmValue = this.lowGlucoseAlarmValue.get();
				break;
			}
		}
		this.alarmController.onAlarmSettingChanged(paramInt, now());
	}

	/**
	 * Only codes 2, 3 and 5 carry a tone, code 0 throws NullPointerException, and the controller
	 * is not notified of tone changes.
	 */
	public void setAlarmTone(int paramInt1, int paramInt2) {
		if (paramInt1 == 0) {
			throw new NullPointerException();
		}
		switch(paramInt1){
			default:
				break;
			case 2:{
				this.highGlucoseAlarmTone.set(paramInt2);
				this.alarmSettings.highAlarmTone = this.highGlucoseAlarmTone.get();
				break;
			}
			case 3:{
				this.lowGlucoseAlarmTone.set(paramInt2);
				this.alarmSettings.lowAlarmTone = this.lowGlucoseAlarmTone.get();
				break;
			}
			case 5:{
				this.signalLossAlarmTone.set(paramInt2);
				this.alarmSettings.signalLossAlarmTone = this.signalLossAlarmTone.get();
				break;
			}
		}
	}

	/**
	 * Puts alarm tracking back to a clean state. It clears timers, counters and reading
	 * timestamps, ends all three episodes at the current time and stores them, and only then drops
	 * the episode objects. After that it cancels both signal-loss timers, syncs the controller,
	 * posts a refresh and stores the state.
	 */
	public void resetAlarmStates() {
		this.sensorProvider.get().getCurrentSensor();
		long l = now();
		this.alarmController.clearPendingClearance();
		//Clear the alarms, signal loss, and last processed info and other prefs.
		Logger.info("resetAlarmStates, signal loss count, last processed realtime, warmup time, sensor terminated");
		this.setSignalLossConsecutivePresentationCount(0);
		this.lastProcessedRealTimeReading.set(0L);
		this.lastRealTimeReading.set(0L);
		this.sensorWarmUpTime.set(0L);
		// sensorEnded is cleared before resetState runs, so later signal-loss triggers can present
		// again.
		this.alarmController.state.sensorEnded = false;
		this.alarmController.resetState();

		//Add in the last current glucose reading time, but only if we have a patch.
		AlarmController localAlarmController1 = this.alarmController;
		// With a patch, the reset time is recorded as the latest current reading, so the 20-minute
		// signal-loss comparison in updateAlarmsForRealTimeReading is measured from the reset.
		// Without a patch the value is 0.
		if (localAlarmController1.state.patchInfo == null)
		{
			Logger.info("resetAlarmStates -- null == patch ");
			this.recentCurrentGlucoseReadingTime.set(0L);
		}
		else
		{
			Logger.info("resetAlarmStates -- setRecentCurrentGlucoseReadingTime = %s", new Date(l));
			this.recentCurrentGlucoseReadingTime.set(l);
		}
		AlarmController localAlarmController2 = this.alarmController;
		localAlarmController2.updateAlarmAvailability(l);
		// Each end call receives the current time and runs while the episode objects still exist.
		// The objects are nulled further down, only after storeEpisodes has saved the result.
		localAlarmController2.endHighEpisode(false, true, l);
		localAlarmController2.endLowEpisode(false, true, l);
		localAlarmController2.endFixLowEpisode(false, true, l);
		AlarmController localAlarmController6 = this.alarmController;
		localAlarmController6.storeEpisodes();
		this.lastFixLowPresentationTime.set(0L);
		this.lastHighPresentationTime.set(0L);
		this.signalLossPresentationTime.set(0L);
		this.lastLowPresentationTime.set(0L);

		this.alarmController.state.highEpisode = null;
		this.alarmController.state.lowEpisode = null;
		this.alarmController.state.fixLowEpisode = null;
		//Clear the flag to indicate that we have already seen (and presented) and ongoing signal loss
		alarmsState.isSignalLossEpisodeOngoing = false;
		this.alarmController.state.lastReading=null;
		alarmsState.realtimeGlucoseId = 0;
		alarmsState.currentGlucoseId = 0;
		this.alarmController.state.previousAlarm = null;
		// Both pending signal-loss timers are cancelled, so a reset leaves no check or
		// alarms-unavailable notice scheduled.
		cancelSignalLossCheck();
		cancelSignalLossAlarmsUnavailable();
		this.alarmController.syncAlarmState(l);
		scheduleAlarmRefresh();
		AlarmController localAlarmController8 = this.alarmController;
		localAlarmController8.storeAlarmsState(l);
	}
	/**
	 * Handles a valid reading only when the patch exists, is paired for alarms, is past its
	 * warm-up and grace period, and is not terminated. For example, with activation at T, warm-up
	 * W and the grace period of 0, a reading at T+W is processed, while one at T+W-1 is logged
	 * with "In warmup: true". Invalid readings skip thresholds and episodes.
	 */
	public void processGlucoseReading(GlucoseReading reading, AlarmEventSource.Event eventSource) {
		if (reading.isValid()){
			Logger.info("Processing valid reading");
			AlarmController alarmController = this.alarmController;
			Logger.debug(reading.toString());
			Logger.info("Got Current reading %s at %s", reading.value, reading.timestamp);
			PatchInfo patchInfo = alarmController.state.patchInfo;
			if (patchInfo != null && patchInfo.isPairedForAlarms()) {
				PatchInfo currentPatchInfo = alarmController.state.patchInfo;
				if (reading.timestamp >= currentPatchInfo.activationDate.getTime() + currentPatchInfo.warmupDuration
						+ alarmSettings.warmupGracePeriod && !alarmController.state.patchInfo.isTerminated) {
					// Any pending clearance is dropped first, because this reading decides the
					// presentation state anew.
					alarmController.clearPendingClearance();
					long readingTime = reading.timestamp;
					// Dismissals expire here. If a high alarm was dismissed at D, a reading more
					// than 24 hours after D ends the high episode, which allows a later
					// presentation. A dismiss time of 0 skips the check.
					if (this.getHighAlarmDismissTime() != 0L
							&& AlarmController.hasElapsed(readingTime, this.getHighAlarmDismissTime(), alarmSettings.highDismissDuration)) {
						alarmController.endHighEpisode(true, false, readingTime);
					}
					if (this.getLowAlarmDismissTime() != 0L
							&& AlarmController.hasElapsed(readingTime, this.getLowAlarmDismissTime(), alarmSettings.lowDismissDuration)) {
						alarmController.endLowEpisode(true, false, readingTime);
					}
					if (this.getFixLowAlarmDismissTime() != 0L
							&& AlarmController.hasElapsed(readingTime, this.getFixLowAlarmDismissTime(), alarmSettings.fixLowDismissDuration)) {
						alarmController.endFixLowEpisode(true, false, readingTime);
					}
					alarmController.state.lastReading = reading;
					int currentGlucoseId;
					// Exactly one of the two ids is kept and the other is zeroed. currentGlucoseId
					// stays non-zero only for current-glucose readings, and only those readings
					// trigger a forced upload below.
					if (reading.isCurrentGlucose) {
						alarmsState.realtimeGlucoseId = 0;
						currentGlucoseId = reading.id;
						alarmsState.currentGlucoseId = currentGlucoseId;
						Logger.info("Current glucose associated with alarm " + currentGlucoseId);
					} else {
						alarmsState.realtimeGlucoseId = reading.id;
						alarmsState.currentGlucoseId = 0;
						Logger.info("No current glucose associated with alarm");
						currentGlucoseId = 0;
					}

					// Present a new alarm when its threshold is crossed, or clear the last presented one.
					if (alarmController.state.highThreshold.isTriggered(reading.value)) {
						Logger.debug("ADCFSLLINK-11670 high glucose alarm triggered with Timestamp: %s, reading: %s",
								reading.timestamp, reading.value);
						double value = reading.value;
						AlarmEpisode highEpisode = alarmController.state.highEpisode;
						// Presents when either the re-present interval has passed since the last
						// high presentation or the episode has ended, and in both cases the
						// dismiss duration has passed. For example, if a high alarm was presented
						// at 10:00 and the episode is still ongoing, a reading at 10:03 does
						// nothing, while one at 10:06 presents again.
						if ((AlarmController.hasElapsed(readingTime, this.lastHighPresentationTime.get(), alarmSettings.representInterval)
								|| (highEpisode != null && highEpisode.status.equals("Ended")))
								&& AlarmController.hasElapsed(readingTime, this.getHighAlarmDismissTime(), alarmSettings.highDismissDuration)) {
							Logger.debug("adcfsllink-11670 clearing last presented alarm type in highGlucoseAlarmTriggered and highAlarmDismissTime is %s and atTime is %s",
									this.getHighAlarmDismissTime(), readingTime);
							// Presenting clears the previous alarm, restarts the 5-minute
							// auto-clearance timer, records the alarm in memory and in
							// preferences, notifies the user, and marks alarmPresented on the
							// controller.
							alarmController.clearPresentedAlarm(readingTime);
							Logger.info("High alarm presented at %s", readingTime);
							this.cancelAutoClearanceCheck();
							this.instanceArmAutoClearanceTimer();
							PresentedAlarm presentedAlarm = new PresentedAlarm("high", value, readingTime);
							Logger.debug("ADCFSLLINK-11670 setting lastPresentedAlarmType to HIGH");
							alarmController.state.presentedAlarm = presentedAlarm;
							this.saveLastPresentedAlarm("high");
							this.lastHighPresentationTime.set(readingTime);
							this.alarmNotificationPresenter.triggerAlarm(this.app, AlarmType.HIGH_GLUCOSE, eventSource);
							alarmController.alarmPresented = true;
							if (currentGlucoseId != 0) {
								this.forceUploadCurrentGlucose(currentGlucoseId, readingTime);
							}
						}
					} else if (alarmController.state.fixLowThreshold.isTriggered(reading.value)) {
						double value = reading.value;
						AlarmEpisode fixLowEpisode = alarmController.state.fixLowEpisode;
						if ((AlarmController.hasElapsed(readingTime, this.lastFixLowPresentationTime.get(), alarmSettings.representInterval)
								|| (fixLowEpisode != null && fixLowEpisode.status.equals("Ended")))
								&& AlarmController.hasElapsed(readingTime, this.getFixLowAlarmDismissTime(), alarmSettings.fixLowDismissDuration)) {
							alarmController.clearPresentedAlarm(readingTime);
							Logger.info("Fix Low alarm presented at %s", readingTime);
							this.cancelAutoClearanceCheck();
							this.instanceArmAutoClearanceTimer();
							PresentedAlarm presentedAlarm = new PresentedAlarm("fix_low", value, readingTime);
							alarmController.state.presentedAlarm = presentedAlarm;
							this.saveLastPresentedAlarm("fix_low");
							this.lastFixLowPresentationTime.set(readingTime);
							this.alarmNotificationPresenter.triggerAlarm(this.app, AlarmType.FIX_LOW_GLUCOSE, eventSource);
							alarmController.alarmPresented = true;
							if (currentGlucoseId != 0) {
								this.forceUploadCurrentGlucose(currentGlucoseId, readingTime);
							}
						}
					} else if (alarmController.state.lowThreshold.isTriggered(reading.value)) {
						double value = reading.value;
						AlarmEpisode lowEpisode = alarmController.state.lowEpisode;
						if ((AlarmController.hasElapsed(readingTime, this.lastLowPresentationTime.get(), alarmSettings.representInterval)
								|| (lowEpisode != null && lowEpisode.status.equals("Ended")))
								&& AlarmController.hasElapsed(readingTime, this.getLowAlarmDismissTime(), alarmSettings.lowDismissDuration)) {
							alarmController.clearPresentedAlarm(readingTime);
							Logger.info("Low alarm presented at %s", readingTime);
							this.cancelAutoClearanceCheck();
							this.instanceArmAutoClearanceTimer();
							PresentedAlarm presentedAlarm = new PresentedAlarm("low", value, readingTime);
							alarmController.state.presentedAlarm = presentedAlarm;
							this.saveLastPresentedAlarm("low");
							this.lastLowPresentationTime.set(readingTime);
							this.alarmNotificationPresenter.triggerAlarm(this.app, AlarmType.LOW_GLUCOSE, eventSource);
							alarmController.alarmPresented = true;
							if (currentGlucoseId != 0) {
								this.forceUploadCurrentGlucose(currentGlucoseId, readingTime);
							}
						}
					} else {
						// When no threshold is triggered, the last presented alarm is cleared once
						// its re-present interval has passed.
						String lastPresented = this.getLastPresentedAlarm();
						if (lastPresented != null) {
							switch (lastPresented) {
								case "fix_low":
									if (AlarmController.hasElapsed(readingTime, this.lastFixLowPresentationTime.get(), alarmSettings.representInterval)) {
										alarmController.clearPresentedAlarm(readingTime);
									}
									break;
								case "low":
									if (AlarmController.hasElapsed(readingTime, this.lastLowPresentationTime.get(), alarmSettings.representInterval)) {
										alarmController.clearPresentedAlarm(readingTime);
									}
									break;
								case "high":
									if (AlarmController.hasElapsed(readingTime, this.lastHighPresentationTime.get(), alarmSettings.representInterval)) {
										alarmController.clearPresentedAlarm(readingTime);
									}
									break;
								// A signal-loss alarm is cleared either way. If its interval has
								// passed, clearPresentedAlarm removes it; otherwise
								// clearSignalLossAlarm does.
								case "signal_loss":
									if (AlarmController.hasElapsed(readingTime, this.signalLossPresentationTime.get(), alarmSettings.representInterval)) {
										alarmController.clearPresentedAlarm(readingTime);
										break;
									}
									alarmController.clearSignalLossAlarm(readingTime);
									break;
								default:
									break;
							}
						}
					}

					// Episode tracking is separate from presentation. For each enabled threshold,
					// a reading that is not out of range extends an episode that has not ended, or
					// ends a leftover record. A reading past the threshold starts a new episode
					// unless one is already "On Going". The status strings are compared literally.
					if (alarmController.state.highThreshold.enabled) {
						boolean continuesEpisode = !alarmController.state.highThreshold.isOutOfRange(reading.value);
						boolean startsEpisode = alarmController.state.highThreshold.isPastThreshold(reading.value);
						if (continuesEpisode) {
							AlarmEpisode highEpisode = alarmController.state.highEpisode;
							if (highEpisode != null && !highEpisode.status.equals("Ended")) {
								alarmController.updateHighEpisode(reading.value, reading.timestamp);
							} else if (alarmController.state.highEpisodeRecord != null) {
								alarmController.endHighEpisode(false, false, reading.timestamp);
							}
						}
						if (startsEpisode) {
							AlarmEpisode highEpisode = alarmController.state.highEpisode;
							// Before a new episode starts, the previous one is ended at the same
							// timestamp, and its start time is persisted for the real-time path.
							if (highEpisode == null || !highEpisode.status.equals("On Going")) {
								double value = reading.value;
								long startTime = reading.timestamp;
								alarmController.endHighEpisode(false, true, startTime);
								this.highEpisodeStartTime.set(startTime);
								alarmController.state.highEpisode = new AlarmEpisode("high", value, startTime);
							}
						}
					}
					if (alarmController.state.lowThreshold.enabled) {
						boolean continuesEpisode = !alarmController.state.lowThreshold.isOutOfRange(reading.value);
						boolean startsEpisode = alarmController.state.lowThreshold.isPastThreshold(reading.value);
						if (continuesEpisode) {
							AlarmEpisode lowEpisode = alarmController.state.lowEpisode;
							if (lowEpisode != null && !lowEpisode.status.equals("Ended")) {
								alarmController.updateLowEpisode(reading.value, reading.timestamp);
							} else if (alarmController.state.lowEpisodeRecord != null) {
								alarmController.endLowEpisode(false, false, reading.timestamp);
							}
						}
						if (startsEpisode) {
							AlarmEpisode lowEpisode = alarmController.state.lowEpisode;
							if (lowEpisode == null || !lowEpisode.status.equals("On Going")) {
								double value = reading.value;
								long startTime = reading.timestamp;
								alarmController.endLowEpisode(false, true, startTime);
								this.lowEpisodeStartTime.set(startTime);
								alarmController.state.lowEpisode = new AlarmEpisode("low", value, startTime);
							}
						}
					}
					if (alarmController.state.fixLowThreshold.enabled) {
						boolean continuesEpisode = !alarmController.state.fixLowThreshold.isOutOfRange(reading.value);
						boolean startsEpisode = alarmController.state.fixLowThreshold.isPastThreshold(reading.value);
						if (continuesEpisode) {
							AlarmEpisode fixLowEpisode = alarmController.state.fixLowEpisode;
							if (fixLowEpisode != null && !fixLowEpisode.status.equals("Ended")) {
								alarmController.updateFixLowEpisode(reading.value, reading.timestamp);
							} else if (alarmController.state.fixLowEpisodeRecord != null) {
								alarmController.endFixLowEpisode(false, false, reading.timestamp);
							}
						}
						if (startsEpisode) {
							AlarmEpisode fixLowEpisode = alarmController.state.fixLowEpisode;
							if (fixLowEpisode == null || !fixLowEpisode.status.equals("On Going")) {
								double value = reading.value;
								long startTime = reading.timestamp;
								alarmController.endFixLowEpisode(false, true, startTime);
								this.fixLowEpisodeStartTime.set(startTime);
								alarmController.state.fixLowEpisode = new AlarmEpisode("fix_low", value, startTime);
							}
						}
					}
					// Closes a processed reading. It records the reading time, stores the
					// episodes, arms the next signal-loss check and refreshes the presentation. It
					// then zeroes the real-time marker and clears the signal-loss episode flag
					// before storing the state.
					Logger.info("setRecentCurrentGlucoseReadingTime = %s, setLastProcessedRealTimeReadingTimestamp = 0L",
							new Date(reading.timestamp));
					this.recentCurrentGlucoseReadingTime.set(reading.timestamp);
					alarmController.storeEpisodes();
					alarmController.armSignalLossCheck();
					alarmController.refreshAlarmPresentation(reading.timestamp, eventSource);
					this.lastProcessedRealTimeReading.set(0L);
					alarmsState.isSignalLossEpisodeOngoing = false;
					alarmController.storeAlarmsState(reading.timestamp);
					return;
				}
			}
			// Reached when the patch is missing, not paired, still in warm-up or terminated. In
			// the log, "Got info" prints true when the patch is null.
			Logger.info("Issue with patch information and not processing the info for alarms");
			PatchInfo issuePatchInfo = alarmController.state.patchInfo;
			StringBuilder builder = new StringBuilder().append(" Got info: ").append(issuePatchInfo == null);
			if (issuePatchInfo != null) {
				builder.append("\n Not paired for alarms: ").append(!issuePatchInfo.isPairedForAlarms())
						.append("\n In warmup: ")
						.append(reading.timestamp < issuePatchInfo.activationDate.getTime() + issuePatchInfo.warmupDuration
								+ alarmSettings.warmupGracePeriod)
						.append("\n Wrong state: ").append(issuePatchInfo.isTerminated);
			}
			Logger.info(builder.toString());
		}
		else {
			// An invalid reading still becomes the last reading, so the presentation refresh
			// reflects it.
			Logger.info("Processing invalid reading");
			this.getAlarmState().lastReading = reading;
			this.alarmController.refreshAlarmPresentation(reading.timestamp, eventSource);
		}
	}

	// Updates alarms and episodes for a real-time reading.
	public void updateAlarmsForRealTimeReading(GlucoseReading reading)  {
		// Works only when the patch is paired and not terminated. It dismisses presented glucose
		// alarms that have no recorded dismissal, dismisses an ongoing signal-loss episode, may
		// re-arm the signal-loss check, and then extends any open episodes from this reading or
		// from recent history.
		AlarmController alarmController = this.alarmController;
		Logger.tag("ScanSensorFragment").verbose("Calling updateAlarmsAndEpisodesAccordingToRealTimeReading");
		if (((alarmController.state.patchInfo != null) && (alarmController.state.patchInfo.isPairedForAlarms()) && (!alarmController.state.patchInfo.isTerminated))) {
			boolean noReading = true;
			// A value of exactly 0.0 counts as no reading. Such a reading does not reset the
			// signal-loss timer and makes each episode look back into the stored history.
			if (0.0D == reading.value){
				noReading = true;
			}
			else {
				noReading = false;
			}
			long t = reading.timestamp;
			//Clear any pending clearance
			alarmController.clearPendingClearance();
			// Only valid readings replace the last reading and switch the alarm association to
			// this real-time id.
			if (reading.isValid()){
				alarmController.state.lastReading = reading;
				alarmsState.realtimeGlucoseId = reading.id;
				alarmsState.currentGlucoseId = 0;
			}

			AlarmsStateEntity localAlarmState;
			// The latest saved alarm state comes from the database. If the lookup throws
			// SQLException or finds no row, the static alarmsState is applied to the in-memory
			// state and that state's entity is used instead.
			try {
				localAlarmState = this.appDatabase.findLatestAlarmState();
			} catch (SQLException e) {
				e.printStackTrace();
				localAlarmState = null;
			}
			if (localAlarmState == null)
			{
				this.getAlarmState().applyState(alarmsState);
				localAlarmState = this.getAlarmState().alarmsStateEntity;
			}
			// A glucose alarm is dismissed only while its episode is ongoing, it is presented, and
			// no dismissal has been recorded yet, so an alarm already dismissed is not dismissed a
			// second time.
			if ( (localAlarmState.isHighEpisodeOngoing)
					&& (localAlarmState.isHighAlarmPresented)
					&& (this.getHighAlarmDismissTime() == 0))
			{
				alarmController.dismissAlarm(AlarmType.HIGH_GLUCOSE, t);
			}
			if ( (localAlarmState.isLowEpisodeOngoing)
					&& (localAlarmState.isLowAlarmPresented)
					&& (this.getLowAlarmDismissTime() == 0))
			{
				alarmController.dismissAlarm(AlarmType.LOW_GLUCOSE, t);
			}
			if ( (localAlarmState.isFixLowEpisodeOngoing)
					&& (localAlarmState.isFixLowAlarmPresented)
					&& (this.getFixLowAlarmDismissTime() == 0))
			{
				alarmController.dismissAlarm(AlarmType.FIX_LOW_GLUCOSE, t);
			}
			// An ongoing signal-loss episode is always dismissed once real-time data arrives, and
			// the dismissal is flagged as made by the user.
			if (localAlarmState.isSignalLossEpisodeOngoing){
				alarmController.dismissAlarm(AlarmType.SIGNAL_LOSS, t);
				alarmsState.isSignalLossAlarmUserDismissed = true;
			}

			// The previous value is kept first, so the episode blocks below look up history from
			// the real-time reading before this one.
			long previousRealTimeReading = this.getLastRealTimeReading();
			this.lastRealTimeReading.set(Long.valueOf(t));
			if (noReading) {
				Logger.tag("ScanSensorFragment").verbose("Not resetting signal loss timer");
			}
			else {
				Logger.tag("ScanSensorFragment").verbose("Resetting signal loss timer");
				Logger.tag("Alarms-SignalLoss").info("resetSignalLossTimer -- atTime = %s", new Date(t));
				Logger.tag("ScanSensorFragment").verbose(String.format("resetSignalLossTimer -- atTime = %s", new Date(t)));

				// The check is re-armed only when at least signalLossTimeout has elapsed since all
				// three reference times. For example, with the last processed real-time at 10:00,
				// current glucose at 9:50 and warm-up 0, a reading at 10:15 does nothing, while
				// one at 10:21 re-arms the check and records 10:21 if signal loss is enabled.
				if ( AlarmController.hasElapsed(t, this.lastProcessedRealTimeReading.get(), this.alarmSettings.signalLossTimeout)
						&& AlarmController.hasElapsed(t, this.recentCurrentGlucoseReadingTime.get(), this.alarmSettings.signalLossTimeout)
						&& AlarmController.hasElapsed(t, this.sensorWarmUpTime.get(), this.alarmSettings.signalLossTimeout) ) {

					Logger.tag("ScanSensorFragment").verbose(String.format("resetSignalLossTimer -- is %d past processedRealTime, CurrentGlucose, Warmup", new Object[] { this.alarmSettings.signalLossTimeout }));
					Logger.tag("Alarms-SignalLoss").info("resetSignalLossTimer -- is %d past processedRealTime, CurrentGlucose, Warmup", new Object[] { this.alarmSettings.signalLossTimeout });
					alarmController.storeEpisodes();
					alarmController.armSignalLossCheck();
					if (this.alarmSettings.signalLossAlarmEnabled) {
						Logger.tag("Alarms-SignalLoss").info("resetSignalLossTimer -- setLastProcessedRealTimeReadingTimestamp = %s", new Date(t));
						Logger.tag("ScanSensorFragment").verbose(String.format("resetSignalLossTimer -- setLastProcessedRealTimeReadingTimestamp = %s", new Date(t)));
						this.lastProcessedRealTimeReading.set(Long.valueOf(t));
					}
				}
				else {
					// Only logs. No timer or timestamp changes on this branch.
					Logger.tag("ScanSensorFragment").verbose(String.format("resetSignalLossTimer -- setLastProcessedRealTimeReadingTimestamp = %s", new Date(t)));
				}
			}
			// A non-zero start time marks an open high episode. A usable in-range value extends it
			// directly. Otherwise the history is scanned and the newest in-range value is used, so
			// that a gap or out-of-range reading does not stop the extension.
			if (this.getHighEpisodeStartTime() != 0)
			{
				if ((!noReading) && !alarmController.state.highThreshold.isOutOfRange(reading.value)) {
					alarmController.updateHighEpisode(reading.value, reading.timestamp);
				}
				else {

					long lastProcessedRealTimeReading = reading.timestamp;
					// The look-back starts at the later of the previous real-time reading and the
					// episode start. For example, with a start at 9:00 and a previous reading at
					// 9:40, history from 9:40 is fetched.
					long beginTime = previousRealTimeReading > this.getHighEpisodeStartTime() ? previousRealTimeReading : this.getHighEpisodeStartTime();

					List<HistoricGlucose<DateTime>> sensorReadings = this.getHistoricGlucoseSince(beginTime);
					if ( (sensorReadings != null) && (!sensorReadings.isEmpty()) ) {
						// The scan walks from the last element backward and stops at the first
						// in-range value. If no value is in range, the episode is left untouched.
						int i = sensorReadings.size() - 1;
						for (;;) {
							if (i < 0) {
								break;
							}
							double d = ((HistoricGlucose<DateTime>)sensorReadings.get(i)).getGlucoseValue();
							if (!alarmController.state.highThreshold.isOutOfRange(d)) {
								// The historic value is applied with the current reading's
								// timestamp, not the historic reading's own time.
								alarmController.updateHighEpisode(((HistoricGlucose)sensorReadings.get(i)).getGlucoseValue(), lastProcessedRealTimeReading);
								break;
							}
							i--;
						}
					}
				}
			}
			// Follows the same rules as the high block, using the fix-low threshold and start
			// time.
			if (this.getFixLowEpisodeStartTime() != 0)
			{
				if ( (!noReading) && (!alarmController.state.fixLowThreshold.isOutOfRange(reading.value)) ) {
				alarmController.updateFixLowEpisode(reading.value, reading.timestamp);
				}else {

					long lastProcessedRealTimeReading = reading.timestamp;
					long beginTime = previousRealTimeReading > this.getFixLowEpisodeStartTime() ? previousRealTimeReading : this.getFixLowEpisodeStartTime();

					List<HistoricGlucose<DateTime>> sensorReadings = this.getHistoricGlucoseSince(beginTime);
					if ( (sensorReadings != null) && (!sensorReadings.isEmpty()) ) {
						int i = sensorReadings.size() - 1;
						for (;;) {
							if (i < 0) {
								break;
							}
							double d = ((HistoricGlucose<DateTime>)sensorReadings.get(i)).getGlucoseValue();
							if (!alarmController.state.fixLowThreshold.isOutOfRange(d)) {
								alarmController.updateFixLowEpisode(((HistoricGlucose)sensorReadings.get(i)).getGlucoseValue(), lastProcessedRealTimeReading);
								break;
							}
							i--;
						}
					}
				}
			}
			// Follows the same rules as the high block, using the low threshold and start time.
			if (this.getLowEpisodeStartTime() != 0)
			{
				if ( (!noReading) && (!alarmController.state.lowThreshold.isOutOfRange(reading.value)) ) {
					alarmController.updateLowEpisode(reading.value, reading.timestamp);
				} else {
					long lastProcessedRealTimeReading = reading.timestamp;
					long beginTime = previousRealTimeReading > this.getLowEpisodeStartTime() ? previousRealTimeReading : this.getLowEpisodeStartTime();

					List<HistoricGlucose<DateTime>> sensorReadings = this.getHistoricGlucoseSince(beginTime);
					if ( (sensorReadings != null) && (!sensorReadings.isEmpty()) ) {
						int i = sensorReadings.size() - 1;
						for (;;) {
							if (i < 0) {
								break;
							}
							double d = ((HistoricGlucose<DateTime>)sensorReadings.get(i)).getGlucoseValue();
							if (!alarmController.state.lowThreshold.isOutOfRange(d)) {
								alarmController.updateLowEpisode(((HistoricGlucose)sensorReadings.get(i)).getGlucoseValue(), lastProcessedRealTimeReading);
								break;
							}
							i--;
						}
					}
				}
			}
			// Runs after all dismissals and episode updates, so the stored state includes them.
			alarmController.storeAlarmsState(reading.timestamp);
		}
		else {
			// No state changes when the patch is missing, unpaired or terminated.
			Logger.tag("ScanSensorFragment").verbose("Skipping out");
		}
	}

	public void refreshAlarmAvailability() {
		this.alarmController.updateAlarmAvailability(now());
	}

	/**
	 * The presentation is refreshed only when the flag actually changes. The call passes a null
	 * event source because no reading is involved.
	 */
	public void setSilenced(boolean silence) {
		if(this.alarmSettings.silenced != silence) {
			this.alarmSettings.silenced = silence;
			this.alarmController.refreshAlarmPresentation(now(), null);
		}
	}

	/**
	 * commit writes synchronously, so a read made right after this call returns the new type.
	 */
	public void saveLastPresentedAlarm(String paramString) {
		Logger.debug("adcfsllink-11670 setting %s to lastpresentedalarmtype", new Object[]{paramString});
		SharedPreferences.Editor localEditor = SharedPreferencesHelper.getEditor(this.app, false);
		if (localEditor != null){
			localEditor.putString("last_presented_alarm", paramString);
			localEditor.commit();
		}
	}

	public void setSignalLossConsecutivePresentationCount(int paramInt) {
		this.signalLossConsecutivePresentationCount.set(paramInt);
	}

	/**
	 * Builds a PendingIntent with the same receiver class, action and request code as
	 * instanceArmAutoClearanceTimer. Intent matching ignores extras, so this matches the armed
	 * timer even without the identifier extra.
	 */
	public void cancelAutoClearanceCheck() {
		((AlarmManager)this.app.getSystemService("alarm")).cancel(
				PendingIntent.getBroadcast(this.app, 0, new Intent(this.app, AutoClearanceCheckAlarmReceiver.class).setAction("armTimerToCheckAutoClearance"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	/**
	 * App.signalLossCheckTime is zeroed after cancelling, to record that no check is scheduled.
	 */
	public void cancelSignalLossCheck() {
		Logger.tag("Alarms-SignalLoss").info("unArmTimerToCheckSignalLoss");
		AlarmManager localAlarmManager = (AlarmManager)this.app.getSystemService("alarm");
		Context localContext = this.app;
		Intent localIntent = SignalLossCheckAlarmReceiver.buildSignalLossIntent(this.app,
				"unArmTimerToCheckSignalLoss");
		localAlarmManager.cancel(PendingIntent.getBroadcast(localContext, 0, localIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		App.signalLossCheckTime = 0L;

	}

	/**
	 * Cancels the broadcast that would show alarms as unavailable because of signal loss. The
	 * PendingIntent is built with request code 0, like the other timers here.
	 */
	public void cancelSignalLossAlarmsUnavailable() {
		AlarmManager localAlarmManager = (AlarmManager)this.app.getSystemService("alarm");
		Context localContext = this.app;
		Intent localIntent = SignalLossAlarmsUnavailableReceiver.createSignalLossUnavailableIntent(this.app,
				"unArmTimerToShowAlarmsUnavailableDueToSignalLoss");
		localIntent.putExtra("intent-build-identifier", "2.11.1");
		localAlarmManager.cancel(PendingIntent.getBroadcast(localContext, 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	/**
	 * Posting to the main looper runs the refresh on the main thread after the current work,
	 * whichever thread called this method.
	 */
	public void scheduleAlarmRefresh() {
		new Handler(Looper.getMainLooper()).post(new PostedRunnable(2, this));
	}

	/**
	 * Schedules the clearance broadcast for autoClearanceDelay after now(). For example, with
	 * now() at 1,000,000, it fires at 1,300,000, and onClearanceCheck then handles it.
	 */
	public void instanceArmAutoClearanceTimer() {
		Intent localIntent = new Intent(this.app, AutoClearanceCheckAlarmReceiver.class);
		localIntent.setAction("armTimerToCheckAutoClearance");
		localIntent.putExtra("intent-build-identifier", "2.11.1");
		PendingIntent localPendingIntent = PendingIntent.getBroadcast(this.app, 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		long l2 = now();
		long l1 = GlucoseAlarmController.alarmSettings.autoClearanceDelay;
		AppUtils.scheduleAlarm(this.app, "armTimerToCheckAutoClearance", localPendingIntent, l2 + l1);
	}

	public void instanceArmTimerToCheckSignalLoss(long paramLong) {
		Logger.tag("Alarms-SignalLoss").info("armTimerToCheckSignalLoss -- afterTime = %d", Long.valueOf(paramLong));
		// The delay is measured from System.currentTimeMillis rather than now(). onSignalLoss
		// passes 300000, so the next check comes 5 minutes later.
		final long l = System.currentTimeMillis();
		instanceArmTimerToCheckSignalLossAt(l + paramLong);
	}

	/**
	 * Does nothing while signal-loss alarms are disabled. When it schedules a check, the target
	 * time is recorded in App.signalLossCheckTime, which cancelSignalLossCheck sets back to 0.
	 */
	public void instanceArmTimerToCheckSignalLossAt (long paramLong) {
		boolean bool = this.alarmSettings.signalLossAlarmEnabled;
		Logger.tag("Alarms-SignalLoss").verbose(String.format("Time to set alarm? : %s", new Object[] { Boolean.toString(bool) }));
		if (bool) {
			Logger.tag("Alarms-SignalLoss").info("armTimerToCheckSignalLossAt -- timeToCheckSignalLoss %s", new Date(paramLong));
			Intent intent = SignalLossCheckAlarmReceiver.buildSignalLossIntent(this.app, "armTimerToCheckSignalLossAt");
			intent.putExtra("intent-build-identifier", "2.11.1");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this.app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AppUtils.scheduleAlarm(this.app, "armTimerToCheckSignalLossAt", pendingIntent, paramLong);
			App.signalLossCheckTime = paramLong;
		}
	}

	public void clearNotification(AlarmType alarmType) {
		Logger.debug("ADCFSLLINK-11553 clear notification of type %s",alarmType);
		this.alarmNotificationPresenter.clearAlarm(this.app, alarmType);
	}

	/**
	 * Records a transient viewed-event for the current glucose reading at atTime in UTC. A
	 * database failure is logged and not rethrown, so alarm presentation continues.
	 */
	public void forceUploadCurrentGlucose(int currentGlucoseId, long atTime) {
		DateTime dtAtTime = new DateTime(atTime).withZone(DateTimeZone.UTC);
		AppDatabaseDao database = this.appDatabase;
		try {
			database.insertTransient(CurrentGlucoseViewedEvent.Companion.createTransientEntity(dtAtTime, currentGlucoseId, false));
			Logger.info("Forcing UDO upload of current glucose " + dtAtTime + " (" + currentGlucoseId + ")");
		} catch (SQLException e) {
			Logger.error("Unable to save forced upload entity " + e.getMessage());
		}

	}

	/**
	 * The code is 1-based: code 5 clears bit 4. Code 0 throws NullPointerException, a missing bit
	 * set makes the call a no-op, and the encoded bytes are recomputed so that they stay in step
	 * with the bits.
	 */
	public void clearAlarmBit(int paramInt) {
		AlarmController localAlarmController = this.alarmController;
		BitSet localBitSet = localAlarmController.state.alarmBits;
		if (localBitSet != null){
			if (paramInt == 0) {
				throw new NullPointerException();
			}
			localBitSet.clear(paramInt - 1);
			Logger.info("Clearing bit " + ReadingFormatter.format(paramInt));
			AlarmState localAlarmState = localAlarmController.state;
			localAlarmState.alarmBits = localBitSet;
			localAlarmState.encodedAlarmBits = AlarmController.toBytes(localBitSet);
		}
	}

	/**
	 * Returns null only when no controller exists yet.
	 */
	public AlarmState getAlarmState() {
		AlarmController localAlarmController = this.alarmController;
		AlarmState localAlarmState=null;
		if (localAlarmController!=null){
			localAlarmState = this.alarmController.state;
		}
		return localAlarmState;
	}

	public AppDatabaseDao getAppDatabase() {
		return this.appDatabase;
	}

	public Sensor<DateTime> getSensor() {
		return this.sensorProvider.get().getCurrentSensor();
	}

	public long getFixLowAlarmDismissTime() {
		return (lastFixLowAlarmDismissTime.get());
	}

	public long getFixLowEpisodeStartTime() {
		return (this.fixLowEpisodeStartTime.get());
	}

	public long getHighAlarmDismissTime() {
		return (lastHighAlarmDismissTime.get());
	}

	public long getHighEpisodeStartTime() {
		return (this.highEpisodeStartTime.get().longValue());
	}

	/**
	 * Fetches every stored historic reading from the given time onward, with times in UTC, the
	 * count capped only at Integer.MAX_VALUE and ResultFilter.ALL applied.
	 */
	public List<HistoricGlucose<DateTime>> getHistoricGlucoseSince(long paramLong) {
		return this.sensorProvider.get().getHistoricGlucoseReadings(
				new DateTime(paramLong).withZone(DateTimeZone.UTC), TimestampType.UTC,
				Integer.MAX_VALUE, ResultFilter.ALL);
	}

	public boolean isSensorLateJoin() {
		return this.sensorLateJoin.get();
	}

	/**
	 * Reads the stored value twice, once for the log line and once for the result.
	 */
	public String getLastPresentedAlarm(){
		Logger.debug("adcfsllink-11670 getting last presented with value of %s", AlarmPreferences.readLastPresentedAlarm(this.app));
		return AlarmPreferences.readLastPresentedAlarm(this.app);
	}

	public long getLastRealTimeReading()
	{
		return this.lastRealTimeReading.get();
	}
}
