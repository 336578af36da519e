package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Utils;

import unnamed.AxisLabelSettings;
import unnamed.BaseAxisRenderer;
import unnamed.ChartAnimator;
import unnamed.ChartDataRenderer;
import unnamed.Highlight;
import unnamed.ValueTransformer;
import unnamed.ViewPortHandler;
import unnamed.XAxisSettings;

/**
 * MPAndroidChart stand-in: a chart with an x axis and two y axes that lays its content area out inside the room
 * its axis labels need and draws its data there, plainly (no touch, zoom or animation). Without data it shows its
 * no-data text. Subclasses set the data renderer.
 */
public abstract class BarLineChartBase<D extends ChartData<?>> extends ViewGroup {
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final XAxisSettings mXAxis = new XAxisSettings();
    protected final AxisLabelSettings mAxisLeft = new AxisLabelSettings(AxisLabelSettings.Alignment.LEFT);
    protected final AxisLabelSettings mAxisRight = new AxisLabelSettings(AxisLabelSettings.Alignment.RIGHT);
    protected final ValueTransformer mLeftAxisTransformer = new ValueTransformer();
    protected final ValueTransformer mRightAxisTransformer = new ValueTransformer();
    protected BaseAxisRenderer mXAxisRenderer = new BaseAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected BaseAxisRenderer mAxisRendererLeft = new BaseAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected BaseAxisRenderer mAxisRendererRight = new BaseAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected ChartDataRenderer mRenderer;
    protected D mData;
    protected Highlight[] mIndicesToHighlight;
    private final Legend legend = new Legend();
    private final Paint gridBackgroundPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean clipValuesToContent;
    private String noDataText = "No chart data available.";
    private String description;
    private boolean dragEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean pinchZoom;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private float maxHighlightDistance;
    private float minOffset = 15f;
    /**
     * In this stub extraTopOffset has no setter, so it stays 0, whereas the library offers
     * setExtraTopOffset.
     */
    private float extraLeftOffset, extraTopOffset, extraRightOffset, extraBottomOffset;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mAxisLeft.labelPosition = 1;
        mAxisRight.labelPosition = 1;
        mXAxis.position = 1;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /** Whether the chart lies on its side: x up the chart, y across. */
    protected boolean isSwapped() {
        return false;
    }

    /** The x range drawn, {min, max}, for the data's x bounds. */
    protected float[] xRange(float min, float max) {
        return new float[]{min, max};
    }

    /** The y range drawn, {min, max}, for the data's y bounds. */
    protected float[] yRange(float min, float max) {
        return new float[]{min, max};
    }

    /**
     * Only stores the data and invalidates; the axes and the content area are worked out again in
     * every onDraw, where the library works them out when the data is set.
     */
    public void setData(D data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public D getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public XAxisSettings getXAxis() {
        return mXAxis;
    }

    public AxisLabelSettings getAxisLeft() {
        return mAxisLeft;
    }

    public AxisLabelSettings getAxisRight() {
        return mAxisRight;
    }

    public ValueTransformer getTransformer(AxisLabelSettings.Alignment which) {
        return which == AxisLabelSettings.Alignment.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public BaseAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setXAxisRenderer(BaseAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setRendererLeftYAxis(BaseAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public Legend getLegend() {
        return legend;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /**
     * Also turns the grid background on. In the library this call only sets the colour, and
     * setDrawGridBackground is what turns the background on.
     */
    public void setGridBackgroundColor(int color) {
        drawGridBackground = true;
        gridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setClipValuesToContent(boolean clip) {
        clipValuesToContent = clip;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setMaxHighlightDistance(float distanceDp) {
        maxHighlightDistance = Utils.convertDpToPixel(distanceDp);
    }

    public void setMinOffset(float offsetDp) {
        minOffset = offsetDp;
    }

    public void setExtraLeftOffset(float offsetDp) {
        extraLeftOffset = offsetDp;
    }

    public void setExtraRightOffset(float offsetDp) {
        extraRightOffset = offsetDp;
    }

    public void setExtraBottomOffset(float offsetDp) {
        extraBottomOffset = offsetDp;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    /**
     * Lays out no children, unlike the library, which lays each child out over the whole chart.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** Sets the axes' ranges and label entries from the data, then the content area and the transformers. */
    public void calculateOffsets() {
        float[] b = mData.bounds();
        if (b == null) b = new float[]{0f, 1f, 0f, 1f};
        mLeftAxisTransformer.swapped = isSwapped();
        mRightAxisTransformer.swapped = isSwapped();
        float[] x = xRange(b[0], b[1]);
        mXAxis.calculate(x[0], x[1]);
        float[] y = yRange(b[2], b[3]);
        mAxisLeft.calculate(y[0], y[1]);
        mAxisRight.calculate(y[0], y[1]);
        mXAxisRenderer.computeAxis(mXAxis.axisMinimum, mXAxis.axisMaximum);
        mAxisRendererLeft.computeAxis(mAxisLeft.axisMinimum, mAxisLeft.axisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.axisMinimum, mAxisRight.axisMaximum);
        float[] offsets = {minOffset + extraLeftOffset, minOffset + extraTopOffset,
                minOffset + extraRightOffset, minOffset + extraBottomOffset};
        for (int i = 0; i < 4; i++) offsets[i] = Utils.convertDpToPixel(offsets[i]);
        for (BaseAxisRenderer r : new BaseAxisRenderer[]{mXAxisRenderer, mAxisRendererLeft, mAxisRendererRight}) {
            offsets[r.side()] += r.labelSpace();
        }
        mViewPortHandler.restrainViewPort(offsets[0], offsets[1], offsets[2], offsets[3]);
        mLeftAxisTransformer.prepareMatrix(mXAxis.axisMinimum, mXAxis.axisMaximum, mAxisLeft.axisMinimum,
                mAxisLeft.axisMaximum, mViewPortHandler, isSwapped());
        mRightAxisTransformer.prepareMatrix(mXAxis.axisMinimum, mXAxis.axisMaximum, mAxisRight.axisMinimum,
                mAxisRight.axisMaximum, mViewPortHandler, isSwapped());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        calculateOffsets();
        if (drawGridBackground) canvas.drawRect(mViewPortHandler.contentRect, gridBackgroundPaint);
        if (drawBorders) canvas.drawRect(mViewPortHandler.contentRect, borderPaint);
        BaseAxisRenderer[] axes = {mXAxisRenderer, mAxisRendererLeft, mAxisRendererRight};
        for (BaseAxisRenderer r : axes) r.renderGridLines(canvas);
        canvas.save();
        if (clipValuesToContent) canvas.clipRect(mViewPortHandler.contentRect);
        mRenderer.render(canvas);
        canvas.restore();
        for (BaseAxisRenderer r : axes) {
            r.renderAxisLine(canvas);
            r.drawLabels(canvas);
        }
        if (description != null && !description.isEmpty()) {
            infoPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, mViewPortHandler.contentRect.right, getHeight() - infoPaint.descent(), infoPaint);
            infoPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    public AxisLabelSettings getAxis(AxisLabelSettings.Alignment which) {
        return which == AxisLabelSettings.Alignment.RIGHT ? mAxisRight : mAxisLeft;
    }
}
