package unnamed;

import com.jaldalin.app.gb.R;

/**
 * The chart widgets' styled attributes, at the indexes they read: 0 font asset path, 1 text colour, 6 borders,
 * 9 grid background colour, 11 legend, 15 x-axis text size, 16 small x-axis text size, 17 text size. The other
 * indexes hold no attribute.
 */
public final class ChartStyleable {
    public static final int[] ATTRIBUTES = {R.attr.chartFontPath, R.attr.chartTextColor, 0, 0, 0, 0,
            R.attr.chartDrawBorders, 0, 0, R.attr.chartGridBackgroundColor, 0, R.attr.chartShowLegend, 0, 0, 0,
            R.attr.chartXAxisTextSize, R.attr.chartSmallXAxisTextSize, R.attr.chartTextSize};

    private ChartStyleable() {
    }
}
