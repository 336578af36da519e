/*
 * On each call, walks every timer and alarm in the app database. Due ones are notified, fired
 * timers and one-shot alarms are disabled, and repeating alarms move to their next day; each
 * enabled entity is saved back. It tracks the earliest expiry still pending and arms one broadcast
 * to ReminderStatusReceiver for it, or cancels that broadcast when none is left. Timers notify
 * under their id and alarms under the negated id, so the two never share a slot.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AlarmEntity;
import com.torvodor.app.database.TimerEntity;
import com.torvodor.app.receivers.ReminderStatusReceiver;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Brings the reminders up to date: a due timer or alarm reminder is notified, a repeating alarm moves on to its
 * next day and the others turn off, and the next reminder that falls due is scheduled.
 */
public final class ReminderUpdater {

    public void update(Context context) {
        App app = App.from(context);
        AppDatabaseDao database = app == null ? null : app.appDatabase;
        // Without an app or a database the method returns at once, leaving the current schedule as
        // it was.
        if (database == null) {
            return;
        }
        DateTime now = DateTime.now();
        DateTime next = null;
        for (TimerEntity timer : (List<TimerEntity>) database.findAllTimers()) {
            if (!timer.enabled) {
                continue;
            }
            if (timer.expireDateTime == null) {
                timer.expireDateTime = timer.startDateTime.plus(timer.duration);
            }
            // An expiry equal to now counts as due; a fired timer is disabled, so it is never
            // counted as next.
            if (!timer.expireDateTime.isAfter(now)) {
                notify(context, timer.id, timer.label);
                timer.enabled = false;
            } else if (next == null || timer.expireDateTime.isBefore(next)) {
                next = timer.expireDateTime;
            }
            // Every enabled timer is written back, fired or not, which saves any expiry computed
            // above.
            database.updateTimer(timer);
        }
        for (AlarmEntity alarm : (List<AlarmEntity>) database.findAllAlarms()) {
            if (!alarm.enabled) {
                continue;
            }
            if (alarm.expireDateTime == null) {
                // Starting one millisecond before now lets an alarm set for exactly now fire in
                // this run. For example, with an 08:00 alarm and now at 08:00:00.000, the search
                // starts at 07:59:59.999 and gives today's 08:00, which is not after now.
                alarm.expireDateTime = nextOccurrence(alarm, now.minusMillis(1));
            }
            if (!alarm.expireDateTime.isAfter(now)) {
                notify(context, -alarm.id, alarm.label);
                if (alarm.isRepeatingOnAnyDay()) {
                    // The next occurrence is computed from now itself, so it is strictly later and
                    // cannot fire again in this run.
                    alarm.expireDateTime = nextOccurrence(alarm, now);
                } else {
                    alarm.enabled = false;
                }
            }
            // A one-shot alarm that just fired is already disabled here, so it cannot become the
            // next schedule.
            if (alarm.enabled && (next == null || alarm.expireDateTime.isBefore(next))) {
                next = alarm.expireDateTime;
            }
            database.updateAlarmEntity(alarm);
        }
        // Every run builds a matching PendingIntent (request code 0, same target), so cancel and
        // scheduling act on the one set by an earlier run.
        Intent intent = new Intent(context, ReminderStatusReceiver.class);
        intent.putExtra("intent-build-identifier", "2.11.1");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (next == null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        } else {
            AppUtils.scheduleAlarm(context, "ReminderUpdater", pendingIntent, next.getMillis());
        }
    }

    /** The first time of day of {@code alarm} after {@code after}, on one of its days when it repeats. */
    private static DateTime nextOccurrence(AlarmEntity alarm, DateTime after) {
        DateTime time = after.withTime(alarm.alarmTime);
        // A time of day at or before the start moves to the next day; for example, starting at
        // 10:00, an 08:00 alarm gives tomorrow at 08:00.
        if (!time.isAfter(after)) {
            time = time.plusDays(1);
        }
        // A repeating alarm steps day by day until it reaches a selected weekday; when any of the
        // seven flags is set, this ends within six more days.
        while (alarm.isRepeatingOnAnyDay() && !repeatsOn(alarm, time.getDayOfWeek())) {
            time = time.plusDays(1);
        }
        return time;
    }

    private static boolean repeatsOn(AlarmEntity alarm, int dayOfWeek) {
        boolean[] days = {alarm.repeatMonday, alarm.repeatTuesday, alarm.repeatWednesday, alarm.repeatThursday,
                alarm.repeatFriday, alarm.repeatSaturday, alarm.repeatSunday};
        // Joda's getDayOfWeek runs from 1 (Monday) to 7 (Sunday), so subtracting 1 indexes the
        // array in the order it is listed.
        return days[dayOfWeek - 1];
    }

    private static void notify(Context context, int id, String label) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating the same channel id again on every notify
        // leaves an existing channel in place.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("remindersChannelId",
                    context.getString(R.string.reminders_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        // Notifying again with the same tag and id replaces that reminder's earlier notification.
        manager.notify("Reminder", id, new NotificationCompat.Builder(context, "remindersChannelId")
                .setSmallIcon(R.drawable.ic_stat_notify_sensor_grey)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(label)
                .setAutoCancel(true)
                .build());
    }
}
