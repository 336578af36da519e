package unnamed;

/** The timers' name for {@link BaseAlarm}. */
public abstract class BaseTimerEntity extends BaseAlarm {
}
