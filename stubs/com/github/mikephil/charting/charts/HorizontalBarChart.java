package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/** MPAndroidChart stand-in: a bar chart on its side, the bars running across from the x axis on the left. */
public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isSwapped() {
        return true;
    }
}
