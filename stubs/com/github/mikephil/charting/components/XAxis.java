package com.github.mikephil.charting.components;

/** MPAndroidChart stand-in: the x axis's label positions (the axis itself is unnamed.XAxisSettings). */
public final class XAxis {
    private XAxis() {
    }

    public enum XAxisPosition { TOP, BOTTOM }
}
