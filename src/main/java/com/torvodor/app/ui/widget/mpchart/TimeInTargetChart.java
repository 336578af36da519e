/*
 * A horizontal bar chart that draws bars with TimeInTargetBarRenderer and shows each value through
 * a percent formatter built from a string resource. The constructor reads the same styled
 * attributes as the other charts, hides the two value axes, and styles the category labels.
 * setData applies the formatter, typeface, text size and text color to every data set, then passes
 * the data to the base chart.
 */
package com.torvodor.app.ui.widget.mpchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.jaldalin.app.gb.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import unnamed.AxisLabelSettings;
import unnamed.BarChartData;
import unnamed.ChartStyleable;
import unnamed.DataSetBase;
import unnamed.NumberValueFormatter;
import unnamed.StringUtil;
import unnamed.TimeInTargetBarRenderer;
import unnamed.XAxisSettings;

/**
 * Specialization of HorizontalBarChart, includes code for loading graph options
 * from XML and showing the values as percentages.
 *
 */
public class TimeInTargetChart extends HorizontalBarChart {

	public Typeface typeface;
	public float textSize = 12.0f;
	public int textColor = Color.BLACK;
    public NumberValueFormatter percentLabel;

	/**
	 * Constructor. Initializes various settings.
	 * 
	 */
	public TimeInTargetChart(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Replaces the base renderer right after construction, reusing the base chart's animator
		// and viewport handler.
		mRenderer = new TimeInTargetBarRenderer(this, mAnimator, mViewPortHandler);
		
		TypedArray custom = context.obtainStyledAttributes(attrs, ChartStyleable.ATTRIBUTES);
		setRendererOptions(custom);
		custom.recycle();

        // percentLabel stays null until this line runs; setData checks for null and in that case
        // keeps each data set's existing formatter.
        percentLabel = new NumberValueFormatter(context.getString(R.string.timeintarget_percent));

		//Hide the lines and labels of the value axes
	    final AxisLabelSettings[] xAxes = new AxisLabelSettings[] { getAxisLeft(), getAxisRight() };
	    for (AxisLabelSettings xAxis : xAxes) {
            xAxis.labelPosition = 2;
		    xAxis.drawGridLines = false;
		    xAxis.drawAxisLine = false;
		    // Color 0 is fully transparent, so the value-axis labels take part in layout but are
		    // never visible.
		    xAxis.textColor = 0;
		    xAxis.setAxisLineWidth(0f);
		    // Starting the value range at -5 instead of 0 places a bar of value 0 five units in
		    // from the start of the axis.
		    xAxis.setAxisMinimum(-5f);
	    }

		XAxisSettings xAxis = getXAxis();
		xAxis.drawGridLines = false;
		xAxis.drawAxisLine = false;
		xAxis.position = 2 ;
		xAxis.axisLineColor = 0;
		xAxis.setAxisLineWidth( 0f);
		xAxis.drawLabels = true;
		xAxis.typeface = typeface;
		xAxis.setTextSize(textSize);
		xAxis.textColor = textColor;
		xAxis.drawAxisLine = true;

		setDrawValueAboveBar(true);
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

		String fontPath = custom.getString(0);
		if (StringUtil.isNotEmpty(fontPath)) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					fontPath);
		} else {
			typeface = null;
		}
		
		// Pixels divided by density: 30 px at density 3 gives 10. The fallback of 12 is divided
		// too.
		textSize = custom.getDimension(17, 12f)
				/ getResources().getDisplayMetrics().density;

		textColor = custom.getColor(1, Color.BLACK);
	}
	
	/**
	 * The formatter is set before the text styling, and all of it happens before super.setData, so
	 * the first draw already shows percentages in the configured style.
	 */
	@Override
	public void setData(BarChartData data) {
        if (percentLabel != null) {
            for (DataSetBase dataSet : data.dataSets) {
                dataSet.setValueFormatter(percentLabel);
            }
        }

		for (DataSetBase dataSet : data.dataSets) {
			dataSet.setValueTypeface(typeface);
		}
		
		for (DataSetBase dataSet : data.dataSets) {
			dataSet.setValueTextSize(textSize);
		}
		
		for (DataSetBase dataSet : data.dataSets) {
			dataSet.setValueTextColor(textColor);
		}
				
		super.setData(data);
	}
}
