package unnamed;

/** MPAndroidChart stand-in: a point; getInstance copies, recycleInstance lets it go (no pool). */
public final class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(MPPointF p) {
        return new MPPointF(p.x, p.y);
    }

    public static void recycleInstance(MPPointF p) {
    }
}
