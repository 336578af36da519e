package unnamed;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/**
 * MPAndroidChart stand-in: an axis, its range, where its labels and grid lines go, and how they look. A label
 * position of 1 puts the labels outside the content area, 2 inside.
 */
public class ChartAxis {
    public boolean enabled = true;
    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public boolean labelsEnabled = true;
    public boolean drawAxisLine = true;
    public int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;
    public int gridColor = Color.GRAY;
    public float gridLineWidth = 1f;
    public DashPathEffect gridDashPathEffect;
    public int textColor = Color.BLACK;
    public Typeface typeface;
    public float textSize = Utils.convertDpToPixel(10f);
    public float xOffset = Utils.convertDpToPixel(5f);
    public float yOffset = Utils.convertDpToPixel(5f);
    public int labelPosition = 1;
    public float axisMinimum;
    public float axisMaximum;
    public float axisRange;
    public boolean customAxisMin;
    public boolean customAxisMax;
    public float granularity;
    public AxisValueFormatter valueFormatter;
    /** The values at which labels and grid lines are drawn, worked out by the axis renderer. */
    public float[] entries = new float[0];
    public float[] centeredEntries = new float[0];
    public int entryCount;
    public int labelCount = 6;
    public boolean forceLabels;
    public int decimals;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    /**
     * Unlike MPAndroidChart, which also turns granularity on when it is set, this stub only stores
     * the value.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisLineWidth(float widthDp) {
        axisLineWidth = Utils.convertDpToPixel(widthDp);
    }

    /**
     * MPAndroidChart clamps the size to 6 through 24 dp before converting it, while this stub
     * converts any size unclamped.
     */
    public void setTextSize(float sizeDp) {
        textSize = Utils.convertDpToPixel(sizeDp);
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    public void setPosition(YAxis.YAxisLabelPosition position) {
        labelPosition = position.ordinal() + 1;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength) {
        enableGridDashedLine(lineLength, spaceLength, 0f);
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** Sets the range to the data's unless set by hand. */
    public void calculate(float min, float max) {
        // MPAndroidChart also widens the data range by the axis spaces and, when min equals max,
        // by 1 each way. This stub takes the data's bounds as they are, so the range can be 0.
        if (!customAxisMin) axisMinimum = min;
        if (!customAxisMax) axisMaximum = max;
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entryCount) return "";
        if (valueFormatter != null) return valueFormatter.format(entries[index]);
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < decimals; i++) pattern.append(i == 0 ? ".0" : "0");
        return new DecimalFormat(pattern.toString()).format(entries[index]);
    }

    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < entryCount; i++) {
            String label = getFormattedLabel(i);
            if (label.length() > longest.length()) longest = label;
        }
        return longest;
    }
}
