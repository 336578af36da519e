package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.LineChart;

/**
 * MPAndroidChart stand-in: draws each visible line data set into a bitmap of the chart's size (as a curve through
 * drawCubicBezier when its cubic intensity is above 0, else as straight segments, filled below when asked), puts
 * the bitmap on the canvas, then calls drawData for what goes over the lines.
 */
public class LineRendererBase extends ChartDataRenderer {
    public LineChart chart;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path cubicPath = new Path();
    public final Path cubicFillPath = new Path();
    public final Path filledPath = new Path();
    public final XBounds animationBounds = new XBounds();
    public Bitmap drawBitmap;
    public Canvas bitmapCanvas;

    public LineRendererBase(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void render(Canvas canvas) {
        int width = (int) viewPortHandler.chartWidth, height = (int) viewPortHandler.chartHeight;
        if (width <= 0 || height <= 0) return;
        if (drawBitmap == null || drawBitmap.getWidth() != width || drawBitmap.getHeight() != height) {
            drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(drawBitmap);
        }
        drawBitmap.eraseColor(Color.TRANSPARENT);
        for (LineSeries series : chart.getLineData().dataSets) {
            LineDataSet set = (LineDataSet) series;
            if (!set.isVisible() || set.getEntryCount() < 1) continue;
            renderPaint.setStrokeWidth(set.lineWidth);
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setPathEffect(null);
            if (set.cubicIntensity > 0f) drawCubicBezier(set);
            else drawLinear(set);
        }
        canvas.drawBitmap(drawBitmap, 0, 0, null);
        drawData(canvas);
    }

    /** Draws what goes over the lines: the values. */
    @Override
    public void drawData(Canvas canvas) {
        drawValues(canvas);
    }

    public void drawCubicBezier(LineDataSet dataSet) {
        drawLinear(dataSet);
    }

    public void drawLinear(LineDataSet dataSet) {
        ValueTransformer trans = chart.getTransformer(dataSet.getAxisDependency());
        animationBounds.set(chart, dataSet);
        if (dataSet.isDrawFilledEnabled()) drawFilledPath(bitmapCanvas, dataSet, trans, animationBounds);
        Path line = new Path();
        for (int i = animationBounds.min; i <= animationBounds.min + animationBounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (i == animationBounds.min) line.moveTo(e.x, e.y * animator.phaseY);
            else line.lineTo(e.x, e.y * animator.phaseY);
        }
        trans.pathValueToPixel(line);
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setColor(dataSet.getColor());
        bitmapCanvas.drawPath(line, renderPaint);
    }

    /** Fills the spline down to the data set's fill line. */
    public void drawCubicFill(Canvas canvas, LineDataSet dataSet, Path spline, ValueTransformer trans, XBounds bounds) {
        float fillMin = dataSet.fillFormatter.getFillLinePosition(dataSet, chart);
        spline.lineTo(dataSet.getEntryForIndex(bounds.min + bounds.range).x, fillMin);
        spline.lineTo(dataSet.getEntryForIndex(bounds.min).x, fillMin);
        spline.close();
        trans.pathValueToPixel(spline);
        FillRenderer.drawFill(canvas, spline, dataSet.fillColor, dataSet.fillAlpha);
    }

    /** Fills under the straight segments down to the data set's fill line. */
    public void drawFilledPath(Canvas canvas, LineDataSet dataSet, ValueTransformer trans, XBounds bounds) {
        Path fill = new Path();
        for (int i = bounds.min; i <= bounds.min + bounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (i == bounds.min) fill.moveTo(e.x, e.y);
            else fill.lineTo(e.x, e.y);
        }
        drawCubicFill(canvas, dataSet, fill, trans, bounds);
    }

    /** A hook for what a renderer draws at a point besides the data; nothing here. */
    public void drawExtras(Canvas canvas, float x, float y, ZBuffer<?> buffer) {
    }
}
