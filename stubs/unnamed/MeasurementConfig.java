/* Stand-in for the measurement's configuration: a flag's value for an app (null for all apps); the flags keep their
   defaults, as the flag service is not here. */
package unnamed;

public final class MeasurementConfig {
    public long getLong(String appId, FlagValue<Long> flag) {
        return flag.getValue();
    }

    public boolean isEnabled(String appId, FlagValue<Boolean> flag) {
        return flag.getValue();
    }
}
