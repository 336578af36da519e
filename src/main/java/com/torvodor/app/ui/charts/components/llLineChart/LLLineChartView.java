package com.torvodor.app.ui.charts.components.llLineChart;

import android.content.Context;
import android.util.AttributeSet;

import com.torvodor.app.ui.widget.mpchart.TimeChart;

import unnamed.CubicLineRenderer;

/** The glucose line chart: a time chart whose lines, target band, points and note icons CubicLineRenderer draws. */
public class LLLineChartView extends TimeChart {
    public LLLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new CubicLineRenderer(this, mAnimator, mViewPortHandler);
    }
}
