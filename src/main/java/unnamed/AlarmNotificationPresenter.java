package unnamed;

import com.torvodor.app.core.App;

/**
 * Shows and takes down the notification of a presented alarm.
 */
public interface AlarmNotificationPresenter {
    void clearAlarm(App context, AlarmType type);

    void triggerAlarm(App context, AlarmType type, AlarmEventSource.Event glucoseInformation);
}
