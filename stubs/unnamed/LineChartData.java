/*
 * Line chart data sets, with the entry under a highlight.
 */
package unnamed;

import com.github.mikephil.charting.data.ChartData;

import java.util.List;

/** MPAndroidChart stand-in: the line data sets of a line chart. */
public class LineChartData extends ChartData<LineSeries> {
    public LineChartData(List<? extends LineSeries> dataSets) {
        super(dataSets);
    }

    public Entry getEntryForHighlight(Highlight highlight) {
        LineSeries set = getDataSetByIndex(highlight.dataSetIndex);
        return set == null ? null : ((DataSetBase) set).getEntryForXValue(highlight.x, highlight.y);
    }
}
