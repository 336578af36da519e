package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.LineChartData;
import unnamed.LineRendererBase;

/** MPAndroidChart stand-in: a chart of lines. */
public class LineChart extends BarLineChartBase<LineChartData> {
    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new LineRendererBase(this, mAnimator, mViewPortHandler);
    }

    public LineChartData getLineData() {
        return mData;
    }
}
