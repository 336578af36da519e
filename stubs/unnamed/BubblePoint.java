package unnamed;

/** MPAndroidChart stand-in: a bubble chart entry, a bubble of a size at (x, y). */
public class BubblePoint extends Entry {
    public float size;

    public BubblePoint(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }
}
