package unnamed;

import java.util.List;

/** MPAndroidChart stand-in: a bubble data set, its bubbles sized against the largest bubble of the set when normalized. */
public class BubbleSeries extends DataSetBase {
    public boolean normalizeSizeEnabled = true;
    public float highlightCircleWidth = 2.5f;

    public BubbleSeries(List<? extends BubblePoint> entries, String label) {
        super(entries, label);
    }

    @Override
    public BubblePoint getEntryForIndex(int index) {
        return (BubblePoint) super.getEntryForIndex(index);
    }

    @Override
    public BubblePoint getEntryForXValue(float x, float y) {
        return (BubblePoint) super.getEntryForXValue(x, y);
    }

    public boolean isNormalizeSizeEnabled() {
        return normalizeSizeEnabled;
    }

    /** The largest size of the set's bubbles. */
    public float getMaxSize() {
        float max = 0f;
        for (Entry e : entries) max = Math.max(max, ((BubblePoint) e).size);
        return max;
    }

    public float getHighlightCircleWidth() {
        return highlightCircleWidth;
    }

    public int getValueTextColor(int index) {
        return valueTextColor;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
