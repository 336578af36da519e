package unnamed;

import android.content.SharedPreferences;

public final class SharedPreferenceFlow<T> implements ObservableSetting<T> {
    private static final String NULL_KEY_EMISSION = "null_key_emission";

    /**
     * Interface to read and write from shared preferences.
     */
    public interface Accessor<T> {
        /**
         * Read a value from {@link SharedPreferences} for the given key, or returns the default value
         * provided if it is not set.
         *
         * @param key The name of the preference to retrieve.
         * @param preferences The shared preferences to read from.
         * @param defaultValue The value to return if this key isn't currently set.
         * @return The current preference value for {@code key}, or {@code defaultValue} if that key isn't
         *     currently set.
         */
        T read(String key, SharedPreferences preferences, T defaultValue);

        /**
         * Write a value to {@link SharedPreferences.Editor} for the given key.
         *
         * @param key The name of the preference to store.
         * @param value The new value for the preference.
         * @param editor The shared preferences editor to commit changes to.
         */
        void write(String key, T value, SharedPreferences.Editor editor);
    }

    public final SharedPreferences preferences;
    public final String key;
    public final T defaultValue;
    public final Accessor<T> accessor;
    public final EventStream<T> flow;

    /**
     * Creates a new {@link SharedPreferenceFlow}, which can modify the provided {@link
     * SharedPreferences} and provide a flow of updates to its contents at a specific {@code key}.
     */
    public SharedPreferenceFlow(
            SharedPreferences preferences,
            String key,
            T defaultValue,
            Accessor<T> accessor,
            EventStream<String> keyFlow) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.accessor = accessor;

        // Use a mapper to later transform key emissions to the appropriate format
        ValueMapper<String, T> updatedEmitter = preferenceKey -> {
            // check whether the null emission has been sent
            if (preferenceKey.equals(NULL_KEY_EMISSION)) {
                return defaultValue;
            } else {
                return get();
            }
        };

        KeyMatcher keyMatcher = new KeyMatcher(key);
        keyFlow.getClass();
        EventStream<String> pluckedEventFlow = new FilteredStream<String>(keyFlow, keyMatcher);
        // send an update value when we start the subscription
        StreamSource<String> initialKeyFlow = EventStream.of("<init>");
        StreamSource<String>[] initialKeyFlowArray = new StreamSource[]{initialKeyFlow, pluckedEventFlow};

        EventStream keyFlowWithInitial = EventStream.fromSources(initialKeyFlowArray);
        ConcatStream bufferedEventFlow = new ConcatStream(keyFlowWithInitial, Mappers.IDENTITY,
                FailureMode.IMMEDIATE,
                2);

        this.flow = new MappedStream<T>(bufferedEventFlow, updatedEmitter);
    }

    public synchronized T get() {
        return accessor.read(key, preferences, defaultValue);
    }

    /**
     * Clears the shared preferences for the stored key value.
     */
    public synchronized void clear() {
        preferences.edit().remove(key).apply();
    }
}
