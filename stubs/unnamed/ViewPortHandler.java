package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * MPAndroidChart stand-in: the chart's size and the content area inside its offsets; the touch matrix that the view
 * port jobs move and scale (the stand-in's drawing doesn't apply it), its scale at least 1.
 */
public class ViewPortHandler {
    public final RectF contentRect = new RectF();
    public float chartWidth;
    public float chartHeight;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        contentRect.set(left, top, chartWidth - right, chartHeight - bottom);
    }

    public final Matrix touchMatrix = new Matrix();
    public float scaleX = 1f;
    public float scaleY = 1f;

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] values = new float[9];
        newMatrix.getValues(values);
        scaleX = Math.max(1f, values[Matrix.MSCALE_X]);
        scaleY = Math.max(1f, values[Matrix.MSCALE_Y]);
        values[Matrix.MSCALE_X] = scaleX;
        values[Matrix.MSCALE_Y] = scaleY;
        touchMatrix.setValues(values);
        if (invalidate) {
            chart.invalidate();
        }
        newMatrix.set(touchMatrix);
        return newMatrix;
    }

    /** Moves the view port so the given pixel point is at the content area's top left. */
    public void centerViewPort(View view, float[] transformedPts) {
        Matrix save = new Matrix(touchMatrix);
        save.postTranslate(-(transformedPts[0] - contentRect.left), -(transformedPts[1] - contentRect.top));
        refresh(save, view, true);
    }

    // Whether a pixel lies inside the content area's edges (left and right with the library's 1 px tolerance).
    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        return contentRect.bottom >= y;
    }

    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        return contentRect.right >= x - 1;
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }
}
