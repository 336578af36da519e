package unnamed;

import android.content.SharedPreferences;

import io.reactivex.Observable;

/**
 * Stand-in for rx-preferences' store (RxSharedPreferences), whose preference class the tree holds as
 * {@link SharedPreferenceFlow}: it makes a preference for a key and a default, of each type that the app keeps, and
 * hands the preferences a stream of the keys that change.
 */
public final class PreferenceStore {

    public static final Boolean DEFAULT_BOOLEAN = Boolean.FALSE;
    public static final Boolean DEFAULT_FLAG = Boolean.FALSE;
    public static final Integer DEFAULT_INT = 0;
    public static final Long DEFAULT_LONG = 0L;

    private static final SharedPreferenceFlow.Accessor<Boolean> BOOLEAN = new SharedPreferenceFlow.Accessor<Boolean>() {
        @Override
        public Boolean read(String key, SharedPreferences preferences, Boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }

        @Override
        public void write(String key, Boolean value, SharedPreferences.Editor editor) {
            editor.putBoolean(key, value);
        }
    };
    private static final SharedPreferenceFlow.Accessor<Float> FLOAT = new SharedPreferenceFlow.Accessor<Float>() {
        @Override
        public Float read(String key, SharedPreferences preferences, Float defaultValue) {
            return preferences.getFloat(key, defaultValue);
        }

        @Override
        public void write(String key, Float value, SharedPreferences.Editor editor) {
            editor.putFloat(key, value);
        }
    };
    private static final SharedPreferenceFlow.Accessor<Integer> INTEGER = new SharedPreferenceFlow.Accessor<Integer>() {
        @Override
        public Integer read(String key, SharedPreferences preferences, Integer defaultValue) {
            return preferences.getInt(key, defaultValue);
        }

        @Override
        public void write(String key, Integer value, SharedPreferences.Editor editor) {
            editor.putInt(key, value);
        }
    };
    private static final SharedPreferenceFlow.Accessor<Long> LONG = new SharedPreferenceFlow.Accessor<Long>() {
        @Override
        public Long read(String key, SharedPreferences preferences, Long defaultValue) {
            return preferences.getLong(key, defaultValue);
        }

        @Override
        public void write(String key, Long value, SharedPreferences.Editor editor) {
            editor.putLong(key, value);
        }
    };
    private static final SharedPreferenceFlow.Accessor<String> STRING = new SharedPreferenceFlow.Accessor<String>() {
        @Override
        public String read(String key, SharedPreferences preferences, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        @Override
        public void write(String key, String value, SharedPreferences.Editor editor) {
            editor.putString(key, value);
        }
    };

    public final SharedPreferences preferences;
    private final EventStream<String> keyChanges;

    /**
     * Public here, while rx-preferences keeps its store's constructor private and makes stores
     * only through its static create(SharedPreferences) factory.
     */
    public PreferenceStore(final SharedPreferences preferences) {
        this.preferences = preferences;
        this.keyChanges = EventStream.wrap(Observable.<String>create(emitter -> {
            SharedPreferences.OnSharedPreferenceChangeListener listener = (changed, key) -> emitter.onNext(key);
            preferences.registerOnSharedPreferenceChangeListener(listener);
            emitter.setCancellable(() -> preferences.unregisterOnSharedPreferenceChangeListener(listener));
        }).share());
    }

    /**
     * No key or default value is checked here, so a null is passed on; rx-preferences' getters
     * throw a NullPointerException for a null key or a null default.
     */
    private <T> SharedPreferenceFlow<T> preference(String key, T defaultValue, SharedPreferenceFlow.Accessor<T> accessor) {
        return new SharedPreferenceFlow<>(preferences, key, defaultValue, accessor, keyChanges);
    }

    public SharedPreferenceFlow<Boolean> getBoolean(String key, Boolean defaultValue) {
        return preference(key, defaultValue, BOOLEAN);
    }

    public SharedPreferenceFlow<Boolean> booleanPreference(String key, Boolean defaultValue) {
        return preference(key, defaultValue, BOOLEAN);
    }

    public SharedPreferenceFlow<Float> getFloat(String key, Float defaultValue) {
        return preference(key, defaultValue, FLOAT);
    }

    public SharedPreferenceFlow<Float> floatPreference(String key, Float defaultValue) {
        return preference(key, defaultValue, FLOAT);
    }

    public SharedPreferenceFlow<Integer> getInteger(String key, Integer defaultValue) {
        return preference(key, defaultValue, INTEGER);
    }

    public SharedPreferenceFlow<Long> getLong(String key, Long defaultValue) {
        return preference(key, defaultValue, LONG);
    }

    public SharedPreferenceFlow<String> getString(String key, String defaultValue) {
        return preference(key, defaultValue, STRING);
    }

    public SharedPreferenceFlow<String> stringPreference(String key, String defaultValue) {
        return preference(key, defaultValue, STRING);
    }

    public <T> SharedPreferenceFlow<T> getObject(String key, T defaultValue, SharedPreferenceFlow.Accessor<T> accessor) {
        return preference(key, defaultValue, accessor);
    }

    public <T> SharedPreferenceFlow<T> objectPreference(String key, T defaultValue, SharedPreferenceFlow.Accessor<T> accessor) {
        return preference(key, defaultValue, accessor);
    }

    /**
     * Takes an accessor here, where rx-preferences' getEnum takes the enum's class and stores each
     * constant by its name.
     */
    public <T> SharedPreferenceFlow<T> enumPreference(String key, T defaultValue, SharedPreferenceFlow.Accessor<T> accessor) {
        return preference(key, defaultValue, accessor);
    }
}
