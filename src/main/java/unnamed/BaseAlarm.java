package unnamed;

import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import org.joda.time.DateTime;

/**
 * What reminders (alarms and timers) share: the user's label and when the reminder expires.
 */
public abstract class BaseAlarm implements Parcelable {
    @DatabaseField
    public String label;

    @DatabaseField
    public DateTime expireDateTime;

    @Override
    public int describeContents() {
        return 0;
    }
}
