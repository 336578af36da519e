/*
 * Draws a bubble chart onto a Canvas. drawData fills a circle for each visible entry,
 * drawHighlighted outlines selected entries in a darker shade, and drawValues writes each entry's
 * size as a label plus an optional icon. All three convert data coordinates to pixels through the
 * series' axis transformer. Bubble diameters are scaled by the pixel width of one x unit, capped
 * at the content height. valueBuffer, pointBuffer and hsvBuffer are scratch arrays shared by every
 * draw method and overwritten on each use, so draw calls must run one at a time.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public final class BubbleChartRenderer extends ChartDataRenderer {
    /**
     * Supplies the bubble data and the per-axis transformers used for every pixel conversion.
     */
    public BubbleDataProvider chart;

    /**
     * Holds two x,y pairs. The x values 0 and 1 are written at indices 0 and 2, so after
     * conversion their pixel distance is the width of one x unit.
     */
    public float[] valueBuffer = new float[4];
    /**
     * Holds one entry's x,y pair, converted in place to pixel coordinates.
     */
    public float[] pointBuffer = new float[2];
    /**
     * Hue, saturation and value triple used to darken the highlight color.
     */
    public float[] hsvBuffer = new float[3];

    public BubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;

        // Bubbles are filled and highlights are outlined. The 1.5dp stroke is only a default,
        // because drawHighlighted sets each series' own width.
        renderPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(Utils.convertDpToPixel(1.5f));
    }

    /**
     * Does nothing, because every buffer is allocated when the field is initialized.
     */
    @Override
    public final void initBuffers() {
    }

    @Override
    public final void drawData(Canvas canvas) {
        BubbleChartData bubbleData = chart.getBubbleData();
        for (BubbleSeries dataSet : bubbleData.dataSets) {
            if (dataSet.isVisible())
                drawDataSet(canvas, dataSet);
        }
    }

    private void drawDataSet(Canvas canvas, BubbleSeries dataSet) {
        ValueTransformer trans = chart.getTransformer(dataSet.getAxisDependency());

        // Calling getClass only forces a NullPointerException when animator is null; no animation
        // phase is read.
        animator.getClass();
        // Computes the index range of entries that fall in the visible x range. The loop below
        // walks from min to min + range inclusive.
        xBounds.set(chart, dataSet);
        int startIdx = xBounds.min;

        // The phase is fixed at 1, so y values are drawn unscaled.
        float phaseY = 1f;

        float[] valueBuf = valueBuffer;
        valueBuf[0] = 0;
        valueBuf[2] = 1f;

        trans.pointValuesToPixel(valueBuf);
        boolean invert = dataSet.isNormalizeSizeEnabled();
        // The reference size is capped at the content height. For example, one x unit of 40 px
        // with a 300 px tall content area gives 40; an x unit of 500 px gives 300.
        float referenceSize = Math.abs(valueBuf[2] - valueBuf[0]);
        float maxBubbleWidth = Math.abs(((ViewPortHandler) viewPortHandler).contentRect.bottom - ((ViewPortHandler) viewPortHandler).contentRect.top);
        referenceSize = Math.min(maxBubbleWidth, referenceSize);

        for (int j = startIdx; j <= xBounds.range + xBounds.min; j++) {
            BubblePoint entry = dataSet.getEntryForIndex(j);

            pointBuffer[0] = entry.x;
            pointBuffer[1] = entry.y * phaseY;
            trans.pointValuesToPixel(pointBuffer);

            float maxSize = dataSet.getMaxSize();

            // With normalization on, size 1 and maxSize 4 give sqrt(1 / 4) = 0.5 and maxSize 0
            // gives 1, a bubble as wide as referenceSize. With normalization off it is the size.
            float normalizedVal = invert ? (maxSize == 0 ? 1 : (float) Math.sqrt(entry.size / maxSize)) : entry.size;
            float size = normalizedVal * referenceSize;
            float shapeRadiusPixels = size / 2f;

            // A bubble is skipped only when it lies wholly above, below or left of the content
            // area. The checks use the radius, so a partly visible bubble is still drawn.
            if (!((ViewPortHandler) viewPortHandler).isInBoundsTop(pointBuffer[1] + shapeRadiusPixels))
                continue;

            if (!((ViewPortHandler) viewPortHandler).isInBoundsBottom(pointBuffer[1] - shapeRadiusPixels))
                continue;

            if (!((ViewPortHandler) viewPortHandler).isInBoundsLeft(pointBuffer[0] + shapeRadiusPixels))
                continue;

            // The loop stops at the first bubble that lies wholly past the right edge, so no
            // entries after it are drawn.
            if (!((ViewPortHandler) viewPortHandler).isInBoundsRight(pointBuffer[0] - shapeRadiusPixels))
                break;

            // The color index comes from the truncated x value, not the loop index. For example,
            // an entry at x 2.7 uses color 2.
            int color = dataSet.getColor((int) entry.x);

            renderPaint.setColor(color);
            float[] bufferPixels = pointBuffer;
            canvas.drawCircle(bufferPixels[0], bufferPixels[1], size / 2f, renderPaint);
        }
    }

    @Override
    public final void drawExtras(Canvas canvas) {
    }

    @Override
    public final void drawHighlighted(Canvas canvas, Highlight[] indices) {
        BubbleChartData bubbleData = chart.getBubbleData();
        float phaseY = 1f;

        animator.getClass();
        for (Highlight high : indices) {
            // Each highlight names its series by index. A missing series, or one with highlighting
            // disabled, is passed over.
            BubbleSeries set = (BubbleSeries) bubbleData.getDataSetByIndex(high.dataSetIndex);

            if (set == null || !set.isHighlightEnabled())
                continue;

            BubblePoint entry = set.getEntryForXValue(high.x, high.y);

            // Draws only when the entry found for the highlight has exactly the highlighted y and
            // lies inside the series' x bounds.
            if (entry.y == high.y && isInBoundsX(entry, set)) {

                ValueTransformer trans = chart.getTransformer(set.getAxisDependency());

                float[] valueBuf = valueBuffer;
                valueBuf[0] = 0;
                valueBuf[2] = 1f;

                trans.pointValuesToPixel(valueBuf);
                boolean invert = set.isNormalizeSizeEnabled();
                float referenceSize = Math.abs(valueBuf[2] - valueBuf[0]);
                float maxBubbleWidth = Math.abs(((ViewPortHandler) viewPortHandler).contentRect.bottom - ((ViewPortHandler) viewPortHandler).contentRect.top);
                referenceSize = Math.min(maxBubbleWidth, referenceSize);

                pointBuffer[0] = entry.x;
                pointBuffer[1] = entry.y * phaseY;
                trans.pointValuesToPixel(pointBuffer);

                float[] pix = pointBuffer;

                // The highlight's draw position is recorded before the bounds checks, so it is set
                // even when the circle is culled.
                high.drawX = pix[0];
                high.drawY = pix[1];

                float maxSize = set.getMaxSize();

                float normalizedVal = invert ? (maxSize == 0 ? 1 : (float) Math.sqrt(entry.size / maxSize)) : entry.size;
                float size = normalizedVal * referenceSize;
                float shapeRadiusPixels = size / 2f;

                if (!((ViewPortHandler) viewPortHandler).isInBoundsTop(pointBuffer[1] + shapeRadiusPixels))
                    continue;

                if (!((ViewPortHandler) viewPortHandler).isInBoundsBottom(pointBuffer[1] - shapeRadiusPixels))
                    continue;

                if (!((ViewPortHandler) viewPortHandler).isInBoundsLeft(pointBuffer[0] + shapeRadiusPixels))
                    continue;

                // A highlight past the right edge is skipped; the remaining highlights are still drawn.
                if (!((ViewPortHandler) viewPortHandler).isInBoundsRight(pointBuffer[0] - shapeRadiusPixels))
                    continue;

                int originalColor = set.getColor((int) entry.x);

                // Darkens the series color by halving its HSV value while keeping its alpha. For
                // example, a value of 0.8 becomes 0.4.
                Color.RGBToHSV(Color.red(originalColor), Color.green(originalColor),
                        Color.blue(originalColor), hsvBuffer);
                hsvBuffer[2] *= 0.5f;
                int color = Color.HSVToColor(Color.alpha(originalColor), hsvBuffer);

                highlightPaint.setColor(color);
                // Sets the stroke width per series, replacing the constructor's default.
                highlightPaint.setStrokeWidth(set.getHighlightCircleWidth());
                float[] bufferPixels = pointBuffer;
                canvas.drawCircle(bufferPixels[0], bufferPixels[1], size / 2f, highlightPaint);
            }
        }
    }

    @Override
    public final void drawValues(Canvas canvas) {
        BubbleChartData bubbleData = chart.getBubbleData();

        // Returns without drawing when no bubble data is present.
        if (bubbleData == null)
            return;

        if (isDrawingValuesAllowed(chart)) {

            List<BubbleSeries> dataSets = bubbleData.dataSets;

            // The height of "1" in the value font is used later to offset each label down by half
            // a line.
            float lineHeight = Utils.calcTextHeight(valuePaint, "1");

            for (int i = 0; i < dataSets.size(); i++) {
                BubbleSeries dataSet = dataSets.get(i);

                if (!ChartDataRenderer.shouldDrawValues(dataSet))
                    continue;

                applyValueTextStyle(dataSet);

                this.animator.getClass();
                // phaseX is always 1, so the alpha below equals phaseY, which is 1, and labels are
                // drawn fully opaque.
                float phaseX = Math.max(0.f, Math.min(1.f, 1));
                this.animator.getClass();
                float phaseY = 1f;

                xBounds.set(chart, dataSet);
                ValueTransformer trans = chart.getTransformer(dataSet.getAxisDependency());
                XBounds xBounds = this.xBounds;

                int startIdx = xBounds.min;
                int endIdx = xBounds.max;

                // Two floats per visible entry. For example, min 3 and max 7 give 5 entries and 10
                // floats.
                int iterations = (endIdx - startIdx + 1) * 2;

                // The transformer's buffer is reused whenever its length already matches, so that
                // buffer is shared and overwritten on each series.
                if (trans.valuePointsBuffer.length != iterations) {
                    trans.valuePointsBuffer = new float[iterations];
                }

                float[] positions = trans.valuePointsBuffer;

                for (int j = 0; j < iterations; j += 2) {
                    Entry entry = dataSet.getEntryForIndex(j / 2 + startIdx);

                    if (entry != null) {
                        positions[j] = entry.getX();
                        positions[j + 1] = entry.getY() * phaseY;
                    } else {
                        // A missing entry is placed at 0,0 before mapping, which keeps the buffer
                        // pairs aligned with entry indices.
                        positions[j] = 0;
                        positions[j + 1] = 0;
                    }
                }

                // Converts every pair to pixels in one matrix call.
                trans.getValueToPixelMatrix().mapPoints(positions);

                float alpha = phaseX == 1 ? phaseY : phaseX;

                // Takes a pooled copy of the icon offset and converts it from dp to pixels. It is
                // returned to the pool after the series is drawn.
                MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

                for (int j = 0; j < positions.length; j += 2) {

                    // j / 2 + min maps a buffer position back to its entry index. For example, j 4
                    // with min 3 gives entry 5.
                    int valueTextColor = dataSet.getValueTextColor((j / 2 + this.xBounds.min));
                    valueTextColor = Color.argb(Math.round(255.f * alpha), Color.red(valueTextColor),
                            Color.green(valueTextColor), Color.blue(valueTextColor));

                    float x = positions[j];
                    float y = positions[j + 1];

                    // The first label past the right edge ends this series' loop. Labels left of
                    // the content area or outside it vertically are skipped.
                    if (!((ViewPortHandler) viewPortHandler).isInBoundsRight(x))
                        break;

                    if (!((ViewPortHandler) viewPortHandler).isInBoundsLeft(x) || !((ViewPortHandler) viewPortHandler).isInBoundsY(y))
                        continue;

                    BubblePoint entry = dataSet.getEntryForIndex(j / 2 + this.xBounds.min);
                    IconHolder e = entry;

                    if (dataSet.isDrawValuesEnabled()) {

                        ValueFormatter formatter = dataSet.getValueFormatter();
                        e.getClass();

                        // The label shows the bubble's size, not its y value, and is shifted down
                        // by half a text line.
                        drawValue(canvas,
                                formatter,
                                entry.size,
                                entry,
                                i,
                                x,
                                y + (0.5f * lineHeight),
                                valueTextColor);
                    }

                    if (e.icon != null && dataSet.isDrawIconsEnabled()) {
                        Drawable icon = e.icon;

                        Utils.drawImage(
                                canvas,
                                icon,
                                (int) (x + iconsOffset.x),
                                (int) (y + iconsOffset.y),
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }

               MPPointF.recycleInstance(iconsOffset);
            }
        }
    }
}
