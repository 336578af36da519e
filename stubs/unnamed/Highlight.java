package unnamed;

/** MPAndroidChart stand-in: a highlighted value of one data set. */
public final class Highlight {
    public final float x;
    public final float y;
    public final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    /** Where the highlighted value was drawn, in pixels. */
    public float drawX;
    public float drawY;
}
