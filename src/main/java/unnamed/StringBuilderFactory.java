package unnamed;

import java.util.EnumSet;

import org.joda.time.Duration;

/**
 * Starts the string builders that log lines and toString methods are built with.
 */
public final class StringBuilderFactory {

    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** A graph type's options: type 4, the daily graph, draws a local day to its end, with all its scans. */
    public static EnumSet<GraphOption> graphOptions(int graphType) {
        if (graphType == 4) {
            return EnumSet.of(GraphOption.LOCAL_TIME, GraphOption.PLOT_TO_END_OF_DAY, GraphOption.BREAK_FOR_DAYLIGHT_SAVING,
                    GraphOption.SHOWS_ALL_REALTIME);
        }
        return EnumSet.noneOf(GraphOption.class);
    }

    /** A graph type's name in log lines. */
    public static String graphName(int graphType) {
        return graphType == 4 ? "DailyGraph" : "Graph" + graphType;
    }

    /** A graph's note gap: notes closer in time than this are drawn as one marker. */
    public static Duration graphDuration(int graphType) {
        return Duration.standardMinutes(15);
    }
}
