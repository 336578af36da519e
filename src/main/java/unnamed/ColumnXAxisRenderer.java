package unnamed;

import com.torvodor.app.ui.widget.mpchart.ColumnChart;

/** The column chart's x axis: one label and grid line at each column (each whole x). */
public class ColumnXAxisRenderer extends BaseAxisRenderer {
    public ColumnXAxisRenderer(ColumnChart chart) {
        super(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(AxisLabelSettings.Alignment.LEFT));
    }

    @Override
    public void computeAxis(float min, float max) {
        int first = (int) Math.ceil(min), last = (int) Math.floor(max);
        axis.entries = new float[Math.max(0, last - first + 1)];
        for (int i = 0; i < axis.entries.length; i++) axis.entries[i] = first + i;
        axis.centeredEntries = axis.entries.clone();
        axis.entryCount = axis.entries.length;
        axis.decimals = 0;
    }
}
