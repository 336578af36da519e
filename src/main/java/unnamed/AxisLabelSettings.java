/*
 * Extends the chart axis with label and padding settings. calculate turns a data minimum and
 * maximum into padded axis bounds, getLabelWidth measures the space the widest label needs, and
 * shouldShowLabels gates label drawing. The no-argument constructor aligns labels LEFT, and both
 * constructors zero the vertical offset.
 */
package unnamed;

import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.github.mikephil.charting.utils.Utils;

public final class AxisLabelSettings extends ChartAxis {

    public boolean drawLabels = true;
    public boolean drawLines = true;
    public float spacePercentTop = 10f;
    public float spacePercentBottom = 10f;
    public int labelCount = 1;

    public enum Alignment {
        LEFT,
        RIGHT
    }
    public float maxLabelWidth = Float.POSITIVE_INFINITY;
    public Alignment alignment;

    public AxisLabelSettings() {
        super();
        alignment = Alignment.LEFT;
        yOffset = 0f;
    }

    public AxisLabelSettings(Alignment alignment) {
        this.alignment = alignment;
        yOffset = 0f;
    }

    @Override public final void calculate(float min, float max) {
        // custom bounds take the place of the data bounds
        if (customAxisMin) {
            min = axisMinimum;
        }
        if (customAxisMax) {
            max = axisMaximum;
        }

        // calculate smallest axis range
        float range = Math.abs(max - min);

        // prevent zero range
        if (range == 0f) {
            max += 1f;
            min -= 1f;
        }

        if (!customAxisMin) {
            // Padding is a percentage of the range measured before the zero-range adjustment. With
            // min 0, max 100 and the default 10 percent, the axis runs from -10 to 110 and
            // axisRange is 120. With min and max both 5 the range stays 0, so no padding is added
            // and the bounds become 4 and 6.
            axisMinimum = min - (range / 100f) * spacePercentBottom;
        }
        if (!customAxisMax) {
            axisMaximum = max + (range / 100f) * spacePercentTop;
        }

        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    public final float getLabelWidth(Paint p) {
        p.setTextSize(textSize);
        String longestLabel = getLongestLabel();
        DisplayMetrics metrics = Utils.metrics;
        float labelWidth = (int) p.measureText(longestLabel);
        float width = xOffset * 2.0f + labelWidth;
        float maxWidth = maxLabelWidth;
        if (maxWidth > 0.0f && maxWidth != Float.POSITIVE_INFINITY) {
            maxWidth = Utils.convertDpToPixel(maxWidth);
        }
        // maxLabelWidth caps the result only when it is positive, and the default infinity leaves
        // the measured width unchanged.
        return Math.max(0.0f, Math.min(width, maxWidth > 0.0 ? maxWidth : width));
    }

    public final boolean shouldShowLabels() {
        return enabled && labelsEnabled && labelCount == 1;
    }
}
