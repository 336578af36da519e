package unnamed;

/**
 * A stretch of readings past one alarm's threshold: when it started, its most extreme value (the highest for
 * "high", the lowest otherwise), when it was last seen and whether it is "On Going" or "Ended".
 */
public final class AlarmEpisode {
    public final String type;
    public final long startTime;
    public double value;
    public long endTime;
    public String status = "On Going";

    public AlarmEpisode(String type, double value, long startTime) {
        this.type = type;
        this.value = value;
        this.startTime = startTime;
        this.endTime = startTime;
    }

    /** Takes a reading into the episode; a reading without a value (0) ends it. */
    public void update(double reading, long time) {
        if (reading == 0) {
            end(time);
            return;
        }
        if ("high".equals(type) ? reading > value : reading < value || value == 0) {
            value = reading;
        }
        endTime = time;
    }

    public void end(long time) {
        status = "Ended";
        endTime = time;
    }
}
