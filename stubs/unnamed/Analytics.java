package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the app's analytics, whose events went to an analytics service that isn't served here: each event
 * that is sent is written to the app's log.
 */
public class Analytics {

    public Event event(String name) {
        return new Event(name);
    }

    public void setUserProperty(String name, String value) {
        Logger3.info("Analytics user property %s = %s", name, value);
    }

    public static final class Event {
        public final String name;
        public final Bundle params = new Bundle();

        Event(String name) {
            this.name = name;
        }

        public void put(String key, String value) {
            params.putString(key, value);
        }

        public void putInt(int value, String key) {
            params.putInt(key, value);
        }

        public void send() {
            Logger3.info("Analytics event %s %s", name, params);
        }
    }
}
