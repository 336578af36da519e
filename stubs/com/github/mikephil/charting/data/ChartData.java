package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataSetBase;
import unnamed.Entry;

/** MPAndroidChart stand-in: the data sets a chart draws, and the bounds of their entries. */
public abstract class ChartData<T> {
    public final List<T> dataSets;

    protected ChartData(List<? extends T> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /** The bounds {xMin, xMax, yMin, yMax} over every entry; null without entries. */
    public float[] bounds() {
        float[] b = null;
        for (T set : dataSets) {
            for (Entry e : ((DataSetBase) set).entries) {
                if (b == null) b = new float[]{e.x, e.x, e.y, e.y};
                b[0] = Math.min(b[0], e.x);
                b[1] = Math.max(b[1], e.x);
                b[2] = Math.min(b[2], e.y);
                b[3] = Math.max(b[3], e.y);
            }
        }
        return b;
    }
}
