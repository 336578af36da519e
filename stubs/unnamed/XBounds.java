package unnamed;

import com.github.mikephil.charting.charts.BarLineChartBase;

/** MPAndroidChart stand-in: the indexes of a data set's entries inside the chart's x range. */
public class XBounds {
    public int min;
    public int max;
    public int range;

    public void set(BarLineChartBase<?> chart, DataSetBase set) {
        set(chart.getXAxis(), set);
    }

    /** The same inside a bubble chart's x axis range. */
    public void set(BubbleDataProvider chart, DataSetBase set) {
        set(chart.getXAxis(), set);
    }

    private void set(XAxisSettings axis, DataSetBase set) {
        min = 0;
        max = set.getEntryCount() - 1;
        while (min < max && set.getEntryForIndex(min).x < axis.axisMinimum) min++;
        while (max > min && set.getEntryForIndex(max).x > axis.axisMaximum) max--;
        range = max - min;
    }
}
