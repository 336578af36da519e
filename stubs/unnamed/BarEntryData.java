package unnamed;

/** MPAndroidChart stand-in: a bar's entry (BarEntry), a chart entry at (x, y). */
public class BarEntryData extends Entry {
    public BarEntryData(float x, float y) {
        super(x, y);
    }
}
