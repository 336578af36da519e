package unnamed;

import android.content.SharedPreferences;

/**
 * A {@link ValueHolder2} over one shared preference: it reads through the preference's accessor, writes through it,
 * and clearing removes the key, so that reads give the default again.
 */
public final class PreferenceValue<T> implements ValueHolder2<T> {

    public final SharedPreferenceFlow<T> preference;

    public PreferenceValue(SharedPreferenceFlow<T> preference) {
        this.preference = preference;
    }

    @Override
    public T get() {
        return preference.get();
    }

    @Override
    public void set(T value) {
        SharedPreferences.Editor editor = preference.preferences.edit();
        preference.accessor.write(preference.key, value, editor);
        editor.apply();
    }

    @Override
    public boolean isSet() {
        return preference.preferences.contains(preference.key);
    }

    @Override
    public void clear() {
        preference.clear();
    }

    @Override
    public EventStream<T> changes() {
        return preference.flow;
    }
}
