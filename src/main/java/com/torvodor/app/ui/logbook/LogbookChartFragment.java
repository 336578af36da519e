package com.torvodor.app.ui.logbook;

import unnamed.ChartFragment;

/**
 * The logbook's chart screens: on a new sensor condition they reload their display mode but are not moved to today
 * (ChartPreferenceListener).
 */
public abstract class LogbookChartFragment extends ChartFragment {
    /** The chart mode of the logbook's charts. */
    public static int chartMode;
}
