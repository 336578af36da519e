package com.github.mikephil.charting.components;

/** MPAndroidChart stand-in: the y axis's label positions (the axis itself is unnamed.AxisLabelSettings). */
public final class YAxis {
    private YAxis() {
    }

    public enum YAxisLabelPosition { OUTSIDE_CHART }
}
