package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.renderer.BarChartRenderer;

import unnamed.BarChartData;

/** MPAndroidChart stand-in: a chart of bars, the value axis starting at 0. */
public class BarChart extends BarLineChartBase<BarChartData> {
    public boolean drawValueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setDrawValueAboveBar(boolean above) {
        drawValueAboveBar = above;
    }

    /** Half a bar's width to each side of the outer bars. */
    @Override
    protected float[] xRange(float min, float max) {
        float half = mData.barWidth / 2f;
        return new float[]{min - half, max + half};
    }

    @Override
    protected float[] yRange(float min, float max) {
        return new float[]{Math.min(0f, min), Math.max(0f, max)};
    }
}
