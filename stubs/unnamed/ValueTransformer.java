package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/** MPAndroidChart stand-in: maps values to pixels of the content area (x right and y up, or swapped). */
public class ValueTransformer {
    public final Matrix valueToPixel = new Matrix();
    public boolean swapped;

    /** Maps [xMin, xMax] across and [yMin, yMax] up the content area; swapped puts x up and y across. */
    public void prepareMatrix(float xMin, float xMax, float yMin, float yMax, ViewPortHandler vph, boolean swapped) {
        android.graphics.RectF r = vph.contentRect;
        float xRange = xMax - xMin == 0 ? 1 : xMax - xMin;
        float yRange = yMax - yMin == 0 ? 1 : yMax - yMin;
        this.swapped = swapped;
        valueToPixel.reset();
        if (swapped) {
            valueToPixel.setValues(new float[]{0, r.width() / yRange, r.left - yMin * r.width() / yRange,
                    -r.height() / xRange, 0, r.bottom + xMin * r.height() / xRange, 0, 0, 1});
        } else {
            valueToPixel.setValues(new float[]{r.width() / xRange, 0, r.left - xMin * r.width() / xRange,
                    0, -r.height() / yRange, r.bottom + yMin * r.height() / yRange, 0, 0, 1});
        }
    }

    public void pointValuesToPixel(float[] pts) {
        valueToPixel.mapPoints(pts);
    }

    public void pathValueToPixel(Path path) {
        path.transform(valueToPixel);
    }

    public MPPointF getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointF(pts[0], pts[1]);
    }

    /** The pixel (x, y) pairs of the entries from index min to max. */
    public float[] generateTransformedValuesLine(LineDataSet set, int min, int max) {
        float[] pts = new float[Math.max(0, max - min + 1) * 2];
        for (int i = 0; i < pts.length / 2; i++) {
            Entry e = set.getEntryForIndex(min + i);
            pts[2 * i] = e.x;
            pts[2 * i + 1] = e.y;
        }
        pointValuesToPixel(pts);
        return pts;
    }

    /** A buffer of value points that renderers fill and map. */
    public float[] valuePointsBuffer = new float[1];

    public Matrix getValueToPixelMatrix() {
        return valueToPixel;
    }
}
