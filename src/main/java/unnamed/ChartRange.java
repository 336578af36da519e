package unnamed;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * A chart's or report's time range: its period back from the end, or on from the start, when only one is given.
 */
public class ChartRange {
    public final DateTime start;
    public final DateTime end;
    public final Period period;
    public final int reportType;
    public final TimeZoneMode mode;

    public ChartRange(DateTime start, DateTime end, Period period, int reportType, TimeZoneMode mode) {
        this.start = start != null ? start : end.minus(period);
        this.end = end != null ? end : start.plus(period);
        this.period = period;
        this.reportType = reportType;
        this.mode = mode;
    }

    public DateTime getStart() {
        return start;
    }

    public DateTime getEnd() {
        return end;
    }
}
