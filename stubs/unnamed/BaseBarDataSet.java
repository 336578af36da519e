package unnamed;

import android.graphics.Color;

import java.util.List;

/**
 * MPAndroidChart stand-in: the base of a bar data set (its BarLineScatterCandleBubbleDataSet and DataSet): the
 * highlight colour, and the x and y ranges of the entries added, each entry widening them.
 */
public abstract class BaseBarDataSet extends DataSetBase {
    public int highlightColor = Color.rgb(255, 187, 115);
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;
    public float xMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;

    @SuppressWarnings("unchecked")
    public BaseBarDataSet(String label, List yVals) {
        super((List<? extends Entry>) yVals, label);
    }

    public void updateXRange(Entry e) {
        if (e.x < xMin) xMin = e.x;
        if (e.x > xMax) xMax = e.x;
    }

    public abstract void addEntry(Entry e);
}
