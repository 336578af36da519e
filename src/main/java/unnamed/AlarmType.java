package unnamed;

/**
 * The alarms that the glucose alarm controller presents. The code is the alarm's number in the settings calls
 * (2 high, 3 low, 4 fixed low, 5 signal loss), which also names it in the alarm service's intents; the key is the
 * name under which the controller saves it as the last presented alarm.
 */
public enum AlarmType {
    HIGH_GLUCOSE(2, "high"),
    LOW_GLUCOSE(3, "low"),
    FIX_LOW_GLUCOSE(4, "fix_low"),
    SIGNAL_LOSS(5, "signal_loss");

    public final int notificationType;
    public final String key;

    AlarmType(int notificationType, String key) {
        this.notificationType = notificationType;
        this.key = key;
    }

    /** The alarm saved under {@code key}, or null for none ("") or an unknown key. */
    public static AlarmType fromKey(String key) {
        for (AlarmType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }

    /** The alarm of the settings code {@code code}, or null. */
    public static AlarmType fromCode(int code) {
        for (AlarmType type : values()) {
            if (type.notificationType == code) {
                return type;
            }
        }
        return null;
    }
}
