/*
 * A vertical bar chart whose constructor reads grid background, legend, border, font, text size
 * and text color from styled attributes into fields. It then turns both value axes into plain
 * lines with no labels or grid, and styles the x axis with dashed grid lines and labels. setData
 * copies the same color, size and typeface onto every data set before the base chart takes the
 * data. The axes copy the style fields when they are set up, so setRendererOptions must run first.
 */
package com.torvodor.app.ui.widget.mpchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

import unnamed.BarChartData;
import unnamed.ChartAxis;
import unnamed.ChartStyleable;
import unnamed.ColumnXAxisRenderer;
import unnamed.DataSetBase;
import unnamed.StringUtil;
import unnamed.XAxisSettings;

public class ColumnChart extends BarChart {

    public Typeface typeface;
    public float textSize = 12.0f;
    public int textColor = Color.BLACK;

    /**
     * Constructor. Initializes various settings.
     */
    public ColumnChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indices read in setRendererOptions are positions within ChartStyleable.ATTRIBUTES;
        // after recycle the TypedArray must not be read again.
        TypedArray custom = context.obtainStyledAttributes(attrs, ChartStyleable.ATTRIBUTES);
        setRendererOptions(custom);
        custom.recycle();

        ChartAxis rAxis = getAxisRight();
        rAxis.drawGridLines = false;
        rAxis.drawLabels = false;
        rAxis.axisLineColor = textColor;
        rAxis.setAxisLineWidth(1f);
        rAxis.drawAxisLine = true;


        ChartAxis lAxis = getAxisLeft();
        lAxis.drawGridLines = false;
        lAxis.drawLabels = false;
        lAxis.axisLineColor = textColor;
        // The left axis starts at zero so every bar grows from a fixed baseline.
        lAxis.setAxisMinimum(0f);
        lAxis.setAxisLineWidth(1f);
        lAxis.drawAxisLine = true;

        XAxisSettings xAxis = getXAxis();
        xAxis.drawGridLines = true;
        float density = getContext().getResources().getDisplayMetrics().density;
        // Dash and gap lengths are scaled by screen density; at density 2 this gives 16 px dashes
        // and 6 px gaps.
        xAxis.enableGridDashedLine(8f * density, density * 3f);
        xAxis.drawAxisLine = true;
        xAxis.position = 2 ;
        xAxis.axisLineColor = textColor;
        xAxis.setAxisLineWidth( 1f);
        xAxis.drawLabels = true;
        xAxis.typeface = typeface;
        xAxis.setTextSize(textSize);
        xAxis.textColor = textColor;
        xAxis.avoidFirstLastClipping = true;

        // Swaps in the custom x-axis renderer after all x-axis settings are applied.
        mXAxisRenderer = new ColumnXAxisRenderer(this);
    }

    /**
     * Grabs graph options (font size, font color, etc) from the styled
     * attributes and applies them.
     */
    public void setRendererOptions(TypedArray custom) {
        int gridBackgroundColor = custom.getColor(9, Color.WHITE);
        setGridBackgroundColor(gridBackgroundColor);

        boolean showLegend = custom.getBoolean(11, true);
        getLegend().enabled = showLegend;

        setDrawBorders(custom.getBoolean(6, false));

        // A missing or empty path leaves typeface null, so labels use the default font; otherwise
        // the font is loaded from the app assets.
        String fontPath = custom.getString(0);
        if (StringUtil.isNotEmpty(fontPath)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    fontPath);
        } else {
            typeface = null;
        }

        // getDimension returns pixels, and dividing by density turns them into density-independent
        // units; 24 px at density 2 gives 12. The fallback of 12 is divided too, giving 6 at
        // density 2.
        textSize = custom.getDimension(17, 12f)
                / getResources().getDisplayMetrics().density;

        textColor = custom.getColor(1, Color.BLACK);
    }

    @Override
    public void setData(BarChartData data) {

        // Each data set gets the values the fields hold now; changing the fields later does not
        // restyle data that is already set.
        for (DataSetBase dataSet : data.dataSets) {
            dataSet.setValueTextColor(textColor);
        }

        for (DataSetBase dataSet : data.dataSets) {
            dataSet.setValueTextSize(textSize);
        }

        for (DataSetBase dataSet : data.dataSets) {
            dataSet.setValueTypeface(typeface);
        }

        super.setData(data);
    }
}
