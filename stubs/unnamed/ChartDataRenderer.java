package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** MPAndroidChart stand-in: draws a chart's data; a chart calls render, which draws the data and then its values. */
public abstract class ChartDataRenderer {
    public final ChartAnimator animator;
    public final ViewPortHandler viewPortHandler;
    public final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected ChartDataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
    }

    public void render(Canvas canvas) {
        drawData(canvas);
        drawValues(canvas);
    }

    public abstract void drawData(Canvas canvas);

    public void drawValues(Canvas canvas) {
    }

    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The indexes of the entries in the chart's x range, as a renderer last set them. */
    public final XBounds xBounds = new XBounds();

    /** Prepares a renderer's buffers; none here. */
    public void initBuffers() {
    }

    /** Draws the highlighted values over the data; nothing here. */
    public void drawHighlighted(Canvas canvas, Highlight[] indices) {
    }

    /** Draws what goes over the data besides the values; nothing here. */
    public void drawExtras(Canvas canvas) {
    }

    /** Whether values are drawn: while the chart holds fewer entries than its value limit times its x scale. */
    public boolean isDrawingValuesAllowed(BubbleDataProvider chart) {
        return chart.getBubbleData().getEntryCount() < chart.getMaxVisibleCount() * viewPortHandler.scaleX;
    }

    /** Whether a data set's values or icons are drawn: it is visible and draws either. */
    public static boolean shouldDrawValues(DataSetBase set) {
        return set.isVisible() && (set.isDrawValuesEnabled() || set.isDrawIconsEnabled());
    }

    /** Sets the value paint to a data set's value text style. */
    public void applyValueTextStyle(DataSetBase set) {
        valuePaint.setTypeface(set.valueTypeface);
        valuePaint.setTextSize(set.valueTextSize);
    }

    /** Draws a value's text centred at (x, y) in the colour given, through the formatter (as a number without one). */
    public void drawValue(Canvas canvas, ValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        valuePaint.setColor(color);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatter != null ? formatter.getFormattedValue(value, entry, viewPortHandler) : String.valueOf(value), x, y, valuePaint);
    }

    /** Whether an entry of a data set lies within the part of the set that is drawn. */
    public boolean isInBoundsX(Entry entry, DataSetBase set) {
        return entry != null && set.getEntryIndex(entry) < set.getEntryCount() * animator.phaseX;
    }
}
