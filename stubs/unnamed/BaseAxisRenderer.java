package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * MPAndroidChart stand-in: works out where an axis's labels go and draws its grid lines, line and labels. An axis
 * runs across the chart when it is the x axis of an unswapped chart or a y axis of a swapped one.
 */
public class BaseAxisRenderer {
    public static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;

    public final ViewPortHandler viewPortHandler;
    public final ChartAxis axis;
    public final ChartAxis settings;
    public final ValueTransformer transformer;
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint();
    public final Paint axisLinePaint = new Paint();

    public BaseAxisRenderer(ViewPortHandler viewPortHandler, ChartAxis axis, ValueTransformer transformer) {
        this.viewPortHandler = viewPortHandler;
        this.axis = axis;
        this.settings = axis;
        this.transformer = transformer;
        gridPaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public ValueTransformer getTransformer() {
        return transformer;
    }

    /** Puts label entries at round steps between min and max, about labelCount of them. */
    public void computeAxis(float min, float max) {
        double range = Math.abs(max - min);
        double interval = range / Math.max(1, axis.labelCount);
        // An empty or NaN range leaves the single entry min, where MPAndroidChart gives no entries
        // at all; a label count of 0 counts as 1 here.
        if (interval <= 0 || Double.isNaN(interval)) {
            axis.entries = new float[]{min};
        } else {
            // The interval rounds up to 1, 2, 5 or 10 times its power of ten, where MPAndroidChart
            // keeps the leading digit and only jumps to 10 above 5: 0 to 7 with 5 labels turns 1.4
            // into 2, giving 0, 2, 4, 6.
            interval = Math.max(interval, axis.granularity);
            double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
            double step = interval / magnitude > 5 ? 10 : interval / magnitude > 2 ? 5 : interval / magnitude > 1 ? 2 : 1;
            interval = step * magnitude;
            double first = Math.ceil(Math.min(min, max) / interval) * interval;
            int count = (int) Math.floor((Math.max(min, max) - first) / interval + 1e-6) + 1;
            axis.entries = new float[Math.max(0, count)];
            for (int i = 0; i < count; i++) axis.entries[i] = (float) (first + i * interval);
            axis.decimals = (int) Math.max(0, Math.ceil(-Math.log10(interval)));
        }
        // A plain copy, not shifted by half an interval as MPAndroidChart does for centered
        // labels.
        axis.centeredEntries = axis.entries.clone();
        axis.entryCount = axis.entries.length;
        computeSize();
    }

    /** Labels are measured when the chart lays out its offsets, so nothing is kept here. */
    public void computeSize() {
    }

    public boolean isHorizontal() {
        return (axis instanceof XAxisSettings) != transformer.swapped;
    }

    /** The side of the content area that the labels go on. */
    public int side() {
        boolean right = axis instanceof AxisLabelSettings
                && ((AxisLabelSettings) axis).alignment == AxisLabelSettings.Alignment.RIGHT;
        if (axis instanceof XAxisSettings) {
            return transformer.swapped ? LEFT : ((XAxisSettings) axis).position == 1 ? TOP : BOTTOM;
        }
        return transformer.swapped ? (right ? BOTTOM : TOP) : (right ? RIGHT : LEFT);
    }

    /** The room its labels need outside the content area, 0 when they are drawn inside or not at all. */
    public float labelSpace() {
        if (!axis.enabled || !axis.drawLabels || (!(axis instanceof XAxisSettings) && axis.labelPosition != 1)) {
            return 0f;
        }
        labelPaint.setTextSize(axis.textSize);
        return isHorizontal() ? labelPaint.getFontSpacing() + axis.yOffset
                : labelPaint.measureText(axis.getLongestLabel()) + 2 * axis.xOffset;
    }

    /** The pixel position of an axis value along the axis. */
    public float pixel(float value) {
        float[] pts = axis instanceof XAxisSettings ? new float[]{value, 0f} : new float[]{0f, value};
        transformer.pointValuesToPixel(pts);
        return isHorizontal() ? pts[0] : pts[1];
    }

    /**
     * MPAndroidChart leaves this and the other drawing methods abstract for each axis renderer to
     * fill in.
     */
    public void renderGridLines(Canvas canvas) {
        if (!axis.enabled || !axis.drawGridLines) return;
        RectF r = viewPortHandler.contentRect;
        gridPaint.setColor(axis.gridColor);
        gridPaint.setStrokeWidth(axis.gridLineWidth);
        gridPaint.setPathEffect(axis.gridDashPathEffect);
        for (int i = 0; i < axis.entryCount; i++) {
            float p = pixel(axis.entries[i]);
            if (isHorizontal()) canvas.drawLine(p, r.top, p, r.bottom, gridPaint);
            else canvas.drawLine(r.left, p, r.right, p, gridPaint);
        }
    }

    public void renderAxisLine(Canvas canvas) {
        if (!axis.enabled || !axis.drawAxisLine) return;
        RectF r = viewPortHandler.contentRect;
        axisLinePaint.setColor(axis.axisLineColor);
        axisLinePaint.setStrokeWidth(axis.axisLineWidth);
        int side = side();
        float edge = side == LEFT ? r.left : side == TOP ? r.top : side == RIGHT ? r.right : r.bottom;
        if (isHorizontal()) canvas.drawLine(r.left, edge, r.right, edge, axisLinePaint);
        else canvas.drawLine(edge, r.top, edge, r.bottom, axisLinePaint);
    }

    public void drawLabels(Canvas canvas) {
        if (!axis.enabled || !axis.drawLabels) return;
        RectF r = viewPortHandler.contentRect;
        labelPaint.setTextSize(axis.textSize);
        labelPaint.setColor(axis.textColor);
        labelPaint.setTypeface(axis.typeface);
        boolean inside = !(axis instanceof XAxisSettings) && axis.labelPosition != 1;
        int side = side();
        for (int i = 0; i < axis.entryCount; i++) {
            float p = pixel(axis.entries[i]);
            String label = axis.getFormattedLabel(i);
            if (isHorizontal()) {
                labelPaint.setTextAlign(Paint.Align.CENTER);
                float y = side == TOP ? r.top - axis.yOffset : r.bottom + axis.yOffset + labelPaint.getTextSize();
                canvas.drawText(label, p, y, labelPaint);
            } else {
                boolean alignRight = (side == LEFT) != inside;
                labelPaint.setTextAlign(alignRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = side == LEFT ? (inside ? r.left + axis.xOffset : r.left - axis.xOffset)
                        : (inside ? r.right - axis.xOffset : r.right + axis.xOffset);
                canvas.drawText(label, x, p + labelPaint.getTextSize() / 3, labelPaint);
            }
        }
    }
}
