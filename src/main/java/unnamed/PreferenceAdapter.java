/*
 * Stores an enum setting in SharedPreferences under its constant's name and reads it back with
 * Enum.valueOf on the held class; the default is used only when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Keeps an enum setting as its constant's name.
 */
public final class PreferenceAdapter<T extends Enum<T>> implements SharedPreferenceFlow.Accessor<T> {
    public final Class<T> type;

    public PreferenceAdapter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T read(String key, SharedPreferences preferences, T defaultValue) {
        String name = preferences.getString(key, null);
        // A stored name that matches no constant makes Enum.valueOf throw
        // IllegalArgumentException, so renaming a constant breaks values saved under the old name.
        return name == null ? defaultValue : Enum.valueOf(type, name);
    }

    @Override
    public void write(String key, T value, SharedPreferences.Editor editor) {
        // This only stages the value; the caller must apply or commit the editor.
        editor.putString(key, value.name());
    }
}
