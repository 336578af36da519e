/*
 * Keeps the sensor-status notifications and the next status check in step with the current
 * sensor's lifecycle. Each intent first refreshes the service's fields from App.component, then
 * handles its action: a dismissed notification, a new sensor, a cleared or new termination, or a
 * termination redisplay alarm. Dismissal and activation then fall through to a time-based pass
 * that picks the warmup, ready, 3-day, 1-day, 60-minute or expired notification and arms one
 * AlarmManager broadcast to SensorStatusReceiver for the next check. lastNotificationType is the
 * shared memory that keeps a dismissed type from being posted again, and modals change through
 * Runnables posted to the main looper.
 */
package com.torvodor.app.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType;
import com.renrorix.flashglucose.sensorabstractionservice.User;
import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.core.alarms.GlucoseAlarmController;
import com.torvodor.app.receivers.SensorStatusReceiver;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.common.DataMigrationActivity;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;

import unnamed.AlarmPreferences;
import unnamed.AppComponent;
import unnamed.AppDatabaseDao;
import unnamed.AppUtils;
import unnamed.CrashReporter;
import unnamed.EnumLookup;
import unnamed.Logger3;
import unnamed.Provider2;
import unnamed.SafeIntentService;
import unnamed.SensorNotificationBuilder;
import unnamed.SensorNotificationType;
import unnamed.SensorSessionApi;
import unnamed.SensorState;
import unnamed.SensorTerminatedTask;
import unnamed.SensorTerminationReporter;
import unnamed.StringBuilderFactory;
import unnamed.TimeHelper;
import unnamed.UiHelpers;
import unnamed.ValueHolder2;

public class SensorAlarmService extends SafeIntentService {
    /**
     * Type flag used when a delete intent carries no notification type extra; it goes through
     * EnumLookup like any other flag.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Serves as the job id in enqueueWork and as the request code of every PendingIntent here; the
     * sensor alarm, termination alarm, content and delete intents stay apart because they differ
     * in action, target or kind, which PendingIntent matching compares while ignoring extras.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * All fields below are reassigned from App.component at the start of every onHandleIntent, so
     * scheduleAlarm and the other instance helpers rely on being called after that point.
     */
    public GlucoseAlarmController alarmSettings;
    public TimeOsFunctions timeFunctions;
    public NotificationManager notificationManager;
    public AlarmManager alarmManager;
    public Provider2<SensorSessionApi> sensorStore;
    /**
     * Last notification type the user dismissed, or NONE after a reset; checked before posting the
     * expired, 1-day, 3-day and ready notifications so a dismissed one is not posted again.
     */
    public ValueHolder2<SensorNotificationType> lastNotificationType;
    public AppDatabaseDao sensorDataStore;
    public Provider2<Boolean> alarmsEnabled;

    /**
     * Queues an intent for this service, with REQUEST_CODE as the job id.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SensorAlarmService.class, REQUEST_CODE, work);
    }

    /**
     * Broadcast that triggers the next status check; FLAG_UPDATE_CURRENT reuses one PendingIntent,
     * so every schedule and cancel refers to the same alarm.
     */
    public static PendingIntent getSensorAlarmIntent(Context context) {
        Intent intent = new Intent(context, SensorStatusReceiver.class);
        intent.setAction("com.jaldalin.app.gb.action.SENSOR_ALARM");
        intent.putExtra("intent-build-identifier", "2.11.1");
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Base for every notification here: tapping opens HomeActivity with the type flag, and swiping
     * it away sends ACTION_DELETE with the same flag to SensorStatusReceiver; the ACTION_DELETE
     * branch of onHandleIntent reads that flag.
     */
    public static SensorNotificationBuilder createNotificationBuilder(Context context, SensorNotificationType type) {
        SensorNotificationBuilder builder = new SensorNotificationBuilder(context, "sensorStatusChannelId");
        builder.notification.icon = R.drawable.ic_stat_notify_sensor_grey;

        Intent intent = HomeActivity.createIntent(context);
        intent.putExtra("intent-build-identifier", "2.11.1");
        intent.putExtra("com.jaldalin.app.gb.extras.SENSOR_NOTIFICATION_TYPE", type.flag);

        builder.contentIntent = PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);

        Intent intentDelete = new Intent(context, SensorStatusReceiver.class);
        intentDelete.putExtra("com.jaldalin.app.gb.extras.SENSOR_NOTIFICATION_TYPE", type.flag);
        intentDelete.setAction(Intent.ACTION_DELETE);
        intentDelete.putExtra("intent-build-identifier", "2.11.1");
        // All delete intents share action, receiver and request code, so they resolve to one
        // PendingIntent whose type extra is replaced by whichever notification was built last.
        PendingIntent onNotificationDismissed = PendingIntent.getBroadcast(context, REQUEST_CODE, intentDelete, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.notification.deleteIntent = onNotificationDismissed;
        return builder;
    }

    /**
     * Starts this service directly with the cleared action; passing true keeps the SensorActive
     * notification while the other status notifications are removed.
     */
    public static Intent createTerminatedClearedIntent(Context context, Boolean ignoreNotification) {
        Intent intent = new Intent(context, SensorAlarmService.class)
                .setAction("com.jaldalin.app.gb.action.SENSOR_TERMINATED_CLEARED");
        intent.putExtra("Ignore_notification", ignoreNotification);
        return intent;
    }

    /**
     * Separate broadcast for the 5-minute termination redisplay; its own action keeps it from
     * replacing or cancelling the sensor-check alarm.
     */
    public static PendingIntent getTerminationAlarmIntent(Context context) {
        Intent intent = new Intent(context, SensorStatusReceiver.class);
        intent.setAction("com.jaldalin.app.gb.action.SENSOR_TERMINATION_ALARM");
        intent.putExtra("intent-build-identifier", "2.11.1");
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Runs each queued intent; any exception is logged and sent to the crash reporter rather than
     * propagated.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        // NONE, the reset value for lastNotificationType on activation and during warmup.
        final SensorNotificationType currentIteration = SensorNotificationType.NONE;

        AppComponent component = App.component;
        timeFunctions = component.timeFunctionsProvider.get();
        notificationManager = component.notificationManagerProvider.get();
        alarmManager = component.alarmManagerProvider.get();
        alarmSettings = component.alarmControllerProvider.get();

        sensorStore = component.sasProvider;
        lastNotificationType = component.getLastDismissedNotification();
        sensorDataStore = component.appPrefsProvider.get();

        alarmsEnabled = component.alarmsProvider;

        try {
            Logger3.info("Got intent %s", intent.getAction() + " [last = " + lastNotificationType.get() + "]");

            // do nothing
            if (!alarmsEnabled.get() || DataMigrationActivity.isInProgress(this)) {
                // Nothing is cancelled or rescheduled on this path, so posted notifications and
                // pending alarms stay as they are.
                return;
            }

            Sensor<DateTime> currentSensor = sensorStore.get().getCurrentSensor();

            // With no current sensor the intent is dropped without touching notifications or
            // alarms.
            if (currentSensor != null) {
                DateTime now = TimeHelper.currentTime(timeFunctions);
                boolean expired;
                boolean ready;
                DateTime expire = new DateTime(currentSensor.getExpireTime());
                DateTime warmupEnd = new DateTime(currentSensor.getWarmupEndTime());
                DateTime sensorActivation = new DateTime(currentSensor.getSensorStartTime());

                // An early end counts as expired even before the expire time is reached.
                if (now.isAfter(expire) || SensorState.isEndedEarly(currentSensor)) {
                    expired = true;
                } else {
                    expired = false;
                }

                // isAfter is strict, so at the exact warmup-end instant the sensor still counts as
                // warming up.
                ready = now.isAfter(warmupEnd);
                SensorState state = SensorState.getState(currentSensor, timeFunctions);

                Logger3.info("Sensor expired = " + expired + ", ready = " + ready + ", state ["+state.name()+"]");

                // The dismissal and activation branches do not return, so the time-based pass
                // below also runs for the same intent.
                if (Intent.ACTION_DELETE.equals(intent.getAction())) {
                    int flag = intent.getIntExtra("com.jaldalin.app.gb.extras.SENSOR_NOTIFICATION_TYPE", DEFAULT_FLAG);
                    SensorNotificationType dismissedType = (SensorNotificationType) EnumLookup.INSTANCE.fromFlag(flag, SensorNotificationType.values());
                    Logger3.debug("Notification dismissed for %s", dismissedType.name());
                    // Storing the dismissed type suppresses that type in the checks below; the
                    // 60-minute and warmup notifications do not consult it.
                    lastNotificationType.set(dismissedType);
                } else if ("com.jaldalin.app.gb.action.SENSOR_ACTIVATED".equals(intent.getAction())) {
                    Logger3.debug("New sensor activated, resetting notifications");
                    // Resetting to NONE lets every notification type post again for the new
                    // sensor.
                    lastNotificationType.set(currentIteration);
                    notificationManager.cancel("SensorWarmup", 0);
                    notificationManager.cancel("SensorActive", 0);
                    notificationManager.cancel("SensorExpired", 0);
                    notificationManager.cancel("SensorExpiring60Minutes", 0);
                    notificationManager.cancel("SensorExpiring1Day", 0);
                    notificationManager.cancel("SensorExpiring3Day", 0);
                    notificationManager.cancel("SensorTerminated", 0);

                    // Both dialogs close on the main thread; the time-based pass then posts
                    // whatever the new sensor's timing calls for.
                    dismissSensorEndedModal();
                    dismissTerminatedDialog();
                } else if ("com.jaldalin.app.gb.action.SENSOR_TERMINATED_CLEARED".equals(intent.getAction())) {
                    Boolean ignoreNotification = intent.getBooleanExtra("Ignore_notification", false);
                    Logger3.debug("Sensor terminated cleared, ignore notification " + ignoreNotification);
                    notificationManager.cancel("SensorWarmup", 0);

                    // With ignoreNotification true only SensorActive survives; everything else is
                    // removed and no alarm is rescheduled.
                    if (!ignoreNotification) {
                        notificationManager.cancel("SensorActive", 0);
                    }

                    notificationManager.cancel("SensorExpired", 0);
                    notificationManager.cancel("SensorExpiring60Minutes", 0);
                    notificationManager.cancel("SensorExpiring1Day", 0);
                    notificationManager.cancel("SensorExpiring3Day", 0);
                    notificationManager.cancel("SensorTerminated", 0);
                    return;
                } else if ("com.jaldalin.app.gb.action.SENSOR_TERMINATED".equals(intent.getAction())) {
                    Logger3.debug("Sensor terminated early, resetting notifications");

                    // The whole terminated handling, including the redisplay alarm, is skipped
                    // unless this config switch is on.
                    if (!App.config.getBoolean(82)) {
                        return;
                    }

                    // Cancelling first makes the notify a fresh post, so FLAG_ONLY_ALERT_ONCE does
                    // not turn it into a silent update.
                    notificationManager.cancel("SensorTerminated", 0);

                    Notification notification = buildTerminatedNotification();
                    notificationManager.notify("SensorTerminated", 0, notification);

                    Handler h = new Handler(getBaseContext().getMainLooper());
                    h.post(new SensorTerminatedTask(this, this));

                    // Arms a redisplay 5 minutes out; the TERMINATION_ALARM branch renews it while
                    // acknowledgement is awaited.
                    if (GlucoseAlarmController.alarmSettings.signalLossAlarmEnabled) {
                        Logger3.info("Signal loss alarm enabled so schedule redisplay");
                        scheduleTerminationAlarm();
                    }
                    return;
                } else if ("com.jaldalin.app.gb.action.SENSOR_TERMINATION_ALARM".equals(intent.getAction())) {
                    // only re-show if we are waiting for a response
                    if (AlarmPreferences.isAwaitingAcknowledgement(getApplicationContext())) {
                        // Each redisplay schedules the next, so the chain repeats every 5 minutes
                        // until acknowledgement is no longer awaited or the signal loss alarm is
                        // off; no sensor check is scheduled from this branch.
                        if (GlucoseAlarmController.alarmSettings.signalLossAlarmEnabled) {
                            Logger3.info("Signal loss alarm enabled so schedule redisplay");
                            scheduleTerminationAlarm();
                        }

                        Logger3.info("Still waiting for user acknowledgement so reschedule");
                        // Cancel then notify so the repost alerts again instead of updating
                        // silently.
                        notificationManager.cancel("SensorTerminated", 0);

                        Notification notification = buildTerminatedNotification();
                        notificationManager.notify("SensorTerminated", 0, notification);
                    }
                    return;
                }

                if (expired) {
                    // The ended report runs on every pass that finds the sensor expired, not only
                    // the first.
                    SensorTerminationReporter.Companion.reportSensorEnded(getBaseContext(), sensorDataStore, currentSensor);

                    // remove all other notifications
                    notificationManager.cancel("SensorWarmup", 0);
                    notificationManager.cancel("SensorActive", 0);
                    notificationManager.cancel("SensorExpiring60Minutes", 0);
                    notificationManager.cancel("SensorExpiring1Day", 0);
                    notificationManager.cancel("SensorExpiring3Day", 0);

                    // lastNotificationType only becomes EXPIRED through a dismissal, so the
                    // expired notification and modal are posted again on each expired pass until
                    // the user swipes the notification away.
                    if (lastNotificationType.get() != SensorNotificationType.EXPIRED) {
                        Logger3.debug("Posting expired notification for %s", expire);

                        // An early end still cancels the other notifications above but posts no
                        // expired notification or modal.
                        if (SensorState.isEndedEarly(currentSensor)) {
                            return;
                        }

                        Notification notification = buildExpiredNotification();
                        notificationManager.notify("SensorExpired", 0, notification);
                        showSensorEndedModal();
                    }
                } else if (state == SensorState.ENDED) {
                    // remove all other notifications
                    notificationManager.cancel("SensorWarmup", 0);
                    notificationManager.cancel("SensorActive", 0);
                    notificationManager.cancel("SensorExpiring60Minutes", 0);
                    notificationManager.cancel("SensorExpiring1Day", 0);
                    notificationManager.cancel("SensorExpiring3Day", 0);

                    // Cancelling the sensor alarm stops the periodic checks; this branch schedules
                    // no new one.
                    alarmManager.cancel(getSensorAlarmIntent(this));
                } else if (ready) {
                    // remove warmup notification
                    notificationManager.cancel("SensorWarmup", 0);

                    // Joda counts whole units and truncates: 45 min 30 s gives minutes = 45, 5 h
                    // 20 min gives hours = 5, and 2 d 10 h gives days = 2.
                    int days = Days.daysBetween(now, expire).getDays();
                    int hours = Hours.hoursBetween(now, expire).getHours();
                    int minutes = Minutes.minutesBetween(now, expire).getMinutes();

                    long millisecondsUntilExpire = expire.getMillis() - now.getMillis();

                    // Windows are tested from the tightest outward, so a sensor 50 minutes from
                    // expiry only ever gets the 60-minute notification.
                    if (millisecondsUntilExpire <= TimeUnit.MINUTES.toMillis(60)) {
                        Logger3.debug("Posting sensor ending notification expires in %d minutes for %s", minutes, expire);

                        // remove other day notifications
                        notificationManager.cancel("SensorExpiring1Day", 0);
                        notificationManager.cancel("SensorExpiring3Day", 0);

                        // The shown count is rounded up: with 45 min 30 s left, minutes = 45, the
                        // text says 46, and the next check is at expire minus 45 min, 30 s from
                        // now, so the count drops by one each minute. This branch ignores
                        // lastNotificationType, so the ongoing notification is refreshed on every
                        // check.
                        Notification notification = buildExpiresInMinutesNotification(minutes + 1);
                        notificationManager.notify("SensorExpiring60Minutes", 0, notification);
                        scheduleAlarm(expire.minusMinutes(minutes));
                    } else if (millisecondsUntilExpire <= TimeUnit.HOURS.toMillis(24)) {
                        SensorNotificationType notificationType = SensorNotificationType.EXPIRES_1DAY;
                        Logger3.debug("Processing %s", notificationType);

                        if (lastNotificationType.get() != notificationType) {
                            Logger3.debug("Posting sensor ending notification expires in %d hours for %s", days, warmupEnd);

                            // remove other day notifications
                            notificationManager.cancel("SensorExpiring60Minutes", 0);
                            notificationManager.cancel("SensorExpiring3Day", 0);

                            // With 5 h 20 min left, hours = 5, the text says 6, and the next check
                            // is at expire minus 5 h, 20 min from now.
                            Notification notification = buildExpiresInHoursNotification(hours + 1);
                            notificationManager.notify("SensorExpiring1Day", 0, notification);
                        }

                        // The alarm is set even when the notification was dismissed, so the move
                        // to the 60-minute window still happens.
                        scheduleAlarm(expire.minusHours(hours));
                    } else if (millisecondsUntilExpire <= TimeUnit.DAYS.toMillis(3)) {
                        SensorNotificationType notificationType = SensorNotificationType.EXPIRES_3DAYS;
                        Logger3.debug("Processing %s", notificationType);

                        if (lastNotificationType.get() != notificationType) {
                            Logger3.debug("Posting sensor ending notification expires in %d days for %s", days, warmupEnd);

                            // remove other day notifications
                            notificationManager.cancel("SensorExpiring60Minutes", 0);
                            notificationManager.cancel("SensorExpiring1Day", 0);

                            // With 2 d 10 h left, days = 2, the text says 3, and the next check is
                            // 10 h from now, at expire minus 2 d.
                            Notification notification = buildExpiresInDaysNotification(days + 1);
                            notificationManager.notify("SensorExpiring3Day", 0, notification);
                        }

                        scheduleAlarm(expire.minusDays(days));
                    } else {
                        Logger3.debug("No sensors nearing expiration");

                        // Minutes since warmup ended, truncated; 0 during the first minute of
                        // readiness.
                        int readyInMinutes = Minutes.minutesBetween(warmupEnd, now).getMinutes();

                        // if not displayed yet and warmup ended less than 5 minutes ago
                        if ((lastNotificationType.get() != SensorNotificationType.READY) && readyInMinutes < 5) {
                            Logger3.debug("Posting ready notification expires in %d days for %s", days, warmupEnd);

                            User user = this.sensorStore.get().getCurrentSensor().getUser();
                            // Counts readings stamped within 2 minutes either side of warmup end,
                            // in local time, to tell whether data has arrived yet.
                            int glucoseCount = this.sensorStore.get().getCurrentGlucoseForUser(user, warmupEnd.minusMinutes(2),
                                    warmupEnd.plusMinutes(2), TimestampType.LOCAL).size();

                            Logger3.info("Delay ready notification, in streaming ["+App.isStreaming+"], within 1 min of warmup [" + (readyInMinutes < 1) + "], no data ["+!(glucoseCount > 0)+"]");

                            boolean waitingForData = (App.isStreaming && readyInMinutes < 1 && glucoseCount == 0); // Streaming was enabled but there were no measurements.

                            // The delayed check runs at warmup end plus 1 min, when readyInMinutes
                            // is 1, so waitingForData is false then and the ready notification is
                            // held back by about a minute at most.
                            if (waitingForData) {
                                Logger3.info("Delay, check again at " + warmupEnd.plusMinutes(1).toString());
                                scheduleAlarm(warmupEnd.plusMinutes(1));
                            } else {
                                Logger3.verbose("Present the notification");
                                Notification notification = buildReadyNotification();
                                notificationManager.notify("SensorActive", 0, notification);

                                Handler h = new Handler(getBaseContext().getMainLooper());
                                // Reaching ready also closes any sensor-ended modal still shown.
                                h.post(new DismissEndedModalTask(this));
                                // With 10 d 4 h to expiry, days = 10 and the next check is 4 h
                                // from now, at expire minus 10 d; later checks step through whole
                                // days until the 3-day window.
                                scheduleAlarm(expire.minusDays(days));
                            }
                        } else {
                            scheduleAlarm(expire.minusDays(days));
                        }
                    }
                } else {
                    if (state != SensorState.ENDED) {
                        // Resetting during warmup clears any dismissed type, so the ready and
                        // expiry notifications can post later.
                        lastNotificationType.set(currentIteration);

                        int readyIn = Minutes.minutesBetween(now, warmupEnd).getMinutes();

                        Logger3.debug("Posting warming up notification ready in %d minutes for %s", readyIn, sensorActivation);
                        // Same rounding as the expiry countdown: 30 min 40 s to warmup end gives
                        // readyIn = 30, text 31, and the next check 40 s from now, at warmupEnd
                        // minus 30 min.
                        Notification notification = buildWarmupNotification(readyIn + 1, warmupEnd.toDate());
                        notificationManager.notify("SensorWarmup", 0, notification);
                        scheduleAlarm(warmupEnd.minusMinutes(readyIn));
                    }
                }
            }
        } catch (Exception e) {
            Logger3.error(StringBuilderFactory.create("Error processing intent ").append(e.getMessage()).toString());
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final Notification buildExpiresInDaysNotification(int daysLeft) {
        // daysLeft picks both the plural form and the number shown.
        String message = getResources().getQuantityString(R.plurals.sensorExpiresInDays, daysLeft, daysLeft);

        SensorNotificationBuilder builder = createNotificationBuilder(this, SensorNotificationType.EXPIRES_3DAYS);
        builder.setTitle(getString(R.string.sensorEndingSoon));
        builder.setContentTitle(getString(R.string.sensorEndingSoon));
        builder.setContentText(message);
        builder.setOnlyAlertOnce();
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        return builder.build();
    }

    public final Notification buildExpiresInHoursNotification(int hoursLeft) {
        String message = getResources().getQuantityString(R.plurals.sensorExpiresInHours, hoursLeft, hoursLeft);

        // A rounded-up count reaches 24 when 23 h and some minutes remain; that case reads as one
        // day instead of 24 hours.
        if (24 == hoursLeft) {
            message = getResources().getQuantityString(R.plurals.sensorExpiresInDays, 1, 1);
        }

        SensorNotificationBuilder builder = createNotificationBuilder(this, SensorNotificationType.EXPIRES_1DAY);
        builder.setTitle(getString(R.string.sensorEndingSoon));
        builder.setContentTitle(getString(R.string.sensorEndingSoon));
        builder.setContentText(message);
        builder.setOnlyAlertOnce();
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        return builder.build();
    }

    public final Notification buildExpiresInMinutesNotification(int minutesLeft) {
        String message = getResources().getQuantityString(R.plurals.sensorExpiresInMins, minutesLeft, minutesLeft);

        // Likewise 59 min and some seconds rounds up to 60 and is shown as one hour.
        if (60 == minutesLeft) {
            message = getResources().getQuantityString(R.plurals.sensorExpiresInHours, 1, 1);
        }

        SensorNotificationBuilder builder = createNotificationBuilder(this, SensorNotificationType.EXPIRES_1HOUR);
        builder.setTitle(getString(R.string.sensorEndingSoon));
        builder.setContentTitle(getString(R.string.sensorEndingSoon));
        builder.setContentText(message);
        // Ongoing and not auto-cancelled, so it stays until code cancels it, as the expired pass
        // does.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.setOnlyAlertOnce();
        return builder.build();
    }

    public final Notification buildExpiredNotification() {
        SensorNotificationBuilder builder = createNotificationBuilder(this, SensorNotificationType.EXPIRED);
        builder.setTitle(getString(R.string.sensorExpired));
        builder.setContentTitle(getString(R.string.sensorExpired));
        builder.setContentText(getString(R.string.sensorExpiredContent));
        builder.setOnlyAlertOnce();
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        return builder.build();
    }

    public final Notification buildReadyNotification() {
        SensorNotificationBuilder builder = createNotificationBuilder(this, SensorNotificationType.READY);
        builder.setTitle(getString(R.string.sensorReady));
        builder.setContentTitle(getString(R.string.sensorReady));
        builder.setContentText(getString(R.string.sensorReadyContent));
        builder.setOnlyAlertOnce();
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        return builder.build();
    }

    public final Notification buildTerminatedNotification() {
        SensorNotificationBuilder builder = createNotificationBuilder(this, SensorNotificationType.TERMINATED);
        builder.setTitle(getString(R.string.error_sensor_terminated_title));
        builder.setContentTitle(getString(R.string.error_sensor_terminated_title));
        builder.setContentText(getString(R.string.error_sensor_terminated_msg));
        builder.priority = 4;
        builder.channelId = "errorsChannelId";
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.alarmChannelId = "signalLossAlarmChannelId";

        return builder.build();
    }

    public final Notification buildWarmupNotification(int minutes, Date toDate) {
        String message;

        // Up to 60 minutes the remaining count is shown; longer warmups show the formatted ready
        // time instead.
        if (60 >= minutes) {
            message = getResources().getQuantityString(R.plurals.sensorReadyInMins, minutes, minutes);
        } else {
            message = getResources().getString(R.string.sensorReadyAt) + " " + UiHelpers.formatDateTime(toDate, this);
        }

        SensorNotificationBuilder builder = createNotificationBuilder(this, SensorNotificationType.WARMUP);
        builder.setTitle(getString(R.string.sensorActivated));
        builder.setContentTitle(getString(R.string.sensorActivated));
        builder.setContentText(message);
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        return builder.build();
    }

    public final void dismissSensorEndedModal() {
        // Posting to the main looper runs the task on the UI thread, whichever thread handles the
        // intent.
        Handler h = new Handler(getBaseContext().getMainLooper());
        h.post(new DismissEndedModalAltTask(this));
    }

    public final void dismissTerminatedDialog() {
        Handler h = new Handler(getBaseContext().getMainLooper());
        h.post(new DismissTerminatedDialogTask(this));
    }

    public final void showSensorEndedModal() {
        Handler h = new Handler(getBaseContext().getMainLooper());
        h.post(new ShowEndedModalTask(this));
    }

    public final void scheduleAlarm(DateTime when) {
        // Cancelling the shared PendingIntent first leaves at most one sensor check pending; each
        // call replaces the previous time.
        alarmManager.cancel(getSensorAlarmIntent(this));
        AppUtils.scheduleAlarm(this, "scheduleAlarm", getSensorAlarmIntent(this), when.getMillis());
    }

    public final void scheduleTerminationAlarm() {
        alarmManager.cancel(getTerminationAlarmIntent(this));
        // Redisplay time is 5 minutes after the current device time.
        DateTime redisplayTime = DateTime.now().plusMinutes(5);

        Logger3.debug("Scheduling termination alarm for %s", redisplayTime);
        AppUtils.scheduleAlarm(this, "scheduleTerminationAlarm", getTerminationAlarmIntent(this), redisplayTime.getMillis());
    }
}
