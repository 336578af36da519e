package unnamed;

/**
 * The sensor-life notifications, by the flag that their intents carry.
 */
public enum SensorNotificationType implements EnumLookup.Flagged {
    NONE(0),
    WARMUP(1),
    READY(2),
    EXPIRES_3DAYS(3),
    EXPIRES_1DAY(4),
    EXPIRES_1HOUR(5),
    EXPIRED(6),
    TERMINATED(7);

    public final int flag;

    SensorNotificationType(int flag) {
        this.flag = flag;
    }

    @Override
    public int getFlag() {
        return flag;
    }
}
