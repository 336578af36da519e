package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** MPAndroidChart stand-in: a labelled list of entries in x order, with its colours and value-text style. */
public abstract class DataSetBase {
    public final List<Entry> entries;
    public final String label;
    public List<Integer> colors = new ArrayList<>(List.of(Color.BLACK));
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = Utils.convertDpToPixel(10f);
    public Typeface valueTypeface;
    public ValueFormatter valueFormatter;
    public boolean visible = true;
    public boolean drawValues = true;
    public boolean drawIcons = true;
    public boolean highlightEnabled = true;
    public MPPointF iconsOffset = new MPPointF(0f, 0f);
    public AxisLabelSettings.Alignment axisDependency = AxisLabelSettings.Alignment.LEFT;

    /**
     * Copies the list, so the caller's later changes don't reach this set, while MPAndroidChart's
     * DataSet keeps the list it is given.
     */
    public DataSetBase(List<? extends Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    /**
     * An out-of-range index gives null here, while MPAndroidChart's DataSet throws.
     */
    public Entry getEntryForIndex(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public int getEntryIndex(Entry entry) {
        return entries.indexOf(entry);
    }

    /** The entry nearest to x; of several at that x, the one nearest to y. */
    public Entry getEntryForXValue(float x, float y) {
        // Scans every entry, unlike MPAndroidChart, which binary-searches entries sorted by x.
        Entry best = null;
        for (Entry e : entries) {
            if (best == null || Math.abs(e.x - x) < Math.abs(best.x - x)
                    || (e.x == best.x && Math.abs(e.y - y) < Math.abs(best.y - y))) {
                best = e;
            }
        }
        return best;
    }

    public int getColor() {
        return colors.get(0);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public boolean isDrawIconsEnabled() {
        return drawIcons;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public MPPointF getIconsOffset() {
        return iconsOffset;
    }

    public AxisLabelSettings.Alignment getAxisDependency() {
        return axisDependency;
    }
}
