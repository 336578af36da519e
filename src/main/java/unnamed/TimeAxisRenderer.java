package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;
import com.torvodor.app.ui.widget.mpchart.TimeChart;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

/**
 * A time chart's x axis: x counts chart-resolution steps from the chart's start time. Labels and ticks fall on
 * whole hours, at most about eight of them; DayLabelDrawer draws the ticks and, with the day split shown, the
 * day names at midnight.
 */
public class TimeAxisRenderer extends BaseAxisRenderer {
    public final TimeChart chart;
    public TimezoneMode timezoneMode = TimezoneMode.ZONED;
    public boolean showDaySplit;
    public final Paint tickPaint = new Paint();
    public final Paint todayLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint yesterdayLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeAxisRenderer(TimeChart chart) {
        super(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(AxisLabelSettings.Alignment.LEFT));
        this.chart = chart;
        todayLabelPaint.setTextAlign(Paint.Align.LEFT);
        yesterdayLabelPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /** The time at x, a LocalDateTime in LOCAL mode, else a DateTime. */
    public Object timeAt(float x) {
        long step = chart.getChartResolution().intervalMillis;
        if (timezoneMode == TimezoneMode.LOCAL) {
            return ((LocalDateTime) chart.getStartTime()).plusMillis((int) Math.round((double) x * step));
        }
        return ((DateTime) chart.getStartTime()).plus(Math.round((double) x * step));
    }

    @Override
    public void computeAxis(float min, float max) {
        long step = chart.getChartResolution().intervalMillis;
        long hour = 3600000L / step;
        long hours = Math.max(1, (long) Math.ceil((max - min) / hour / 8));
        long startMillis = timezoneMode == TimezoneMode.LOCAL
                ? ((LocalDateTime) chart.getStartTime()).getMillisOfDay()
                : ((DateTime) chart.getStartTime()).getMillisOfDay();
        // x of the first whole hour of the start day that is a multiple of the label step
        float first = (float) (-(startMillis / step) + Math.ceil((min + startMillis / (double) step) / (hour * hours)) * hour * hours);
        int count = first > max ? 0 : (int) ((max - first) / (hour * hours)) + 1;
        axis.entries = new float[count];
        for (int i = 0; i < count; i++) axis.entries[i] = first + i * hour * hours;
        axis.centeredEntries = axis.entries.clone();
        axis.entryCount = count;
    }

    @Override
    public void drawLabels(Canvas canvas) {
        if (!axis.enabled || !axis.drawLabels) return;
        tickPaint.setColor(axis.axisLineColor);
        tickPaint.setStrokeWidth(axis.axisLineWidth);
        labelPaint.setTextSize(axis.textSize);
        labelPaint.setColor(axis.textColor);
        labelPaint.setTypeface(axis.typeface);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        todayLabelPaint.set(labelPaint);
        todayLabelPaint.setTextAlign(Paint.Align.LEFT);
        yesterdayLabelPaint.set(todayLabelPaint);
        yesterdayLabelPaint.setTextAlign(Paint.Align.RIGHT);
        int tick = (int) Utils.convertDpToPixel(4f);
        float bottom = viewPortHandler.contentRect.bottom;
        for (int i = 0; i < axis.entryCount; i++) {
            float x = axis.entries[i];
            Object time = timeAt(x);
            float[] positions = {pixel(x), 0f};
            new DayLabelDrawer(this, canvas, positions).invoke(time, tick, (int) x);
            String label = time instanceof LocalDateTime ? ((LocalDateTime) time).toString("HH:mm")
                    : ((DateTime) time).toString("HH:mm");
            canvas.drawText(label, positions[0], bottom + tick + axis.yOffset + labelPaint.getTextSize(), labelPaint);
        }
    }
}
