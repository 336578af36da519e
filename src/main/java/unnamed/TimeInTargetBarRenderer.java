package unnamed;

import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.torvodor.app.ui.widget.mpchart.TimeInTargetChart;

/** Draws the time-in-target bars, each with its percentage beyond its end. */
public class TimeInTargetBarRenderer extends BarChartRenderer {
    public TimeInTargetBarRenderer(TimeInTargetChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
