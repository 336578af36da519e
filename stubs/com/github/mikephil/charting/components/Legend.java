package com.github.mikephil.charting.components;

/** MPAndroidChart stand-in: the chart's legend, which the stand-in never draws. */
public final class Legend {
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
