/*
 * Zooms a chart's view port by two scale factors, then centers it on a value point and recycles
 * itself to the pool. run applies the scale to a copy of the touch matrix and reads the visible
 * value ranges at the new scale. It then translates the view so that the top-left of a window
 * centered on the target lands at the top-left of the content area.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarLineChartBase;

public final class ZoomViewJob extends ViewPortJob {
    public AxisLabelSettings.Alignment axis;
    public Matrix matrix;
    public float scaleX;
    public float scaleY;
    public static ObjectPool<ZoomViewJob> POOL = ObjectPool.create(1, new ZoomViewJob());

    static {
        POOL.replenishPercentage = 0.5f;
    }

    public ZoomViewJob() {
        super(null, 0.0f, 0.0f, null, null);
        this.matrix = new Matrix();
        this.scaleX = 0.0f;
        this.scaleY = 0.0f;
        this.axis = null;
    }

    @Override
    public final ObjectPool.Poolable copy() {
        // Returns a blank job, not a copy of this job's fields.
        return new ZoomViewJob();
    }

    @Override
    public final void run() {
        Matrix matrix = this.matrix;
        // The job's own matrix is reused as scratch; reset then set copies the current touch
        // matrix so nothing from an earlier run remains.
        matrix.reset();
        matrix.set(this.viewPortHandler.touchMatrix);
        matrix.postScale(this.scaleX, this.scaleY);
        // Refreshed here so the handler's scale factors read below already include the new zoom.
        this.viewPortHandler.refresh(matrix, this.view, false);
        // Axis ranges divided by the new scale factors give the values in view; half of each shifts the
        // target point, e.g. a range of 20 at scale 2 gives 10, shifting by 5.
        float f = ((BarLineChartBase) this.view).getAxis(this.axis).axisRange / this.viewPortHandler.scaleY;
        float f2 = ((BarLineChartBase) this.view).getXAxis().axisRange / this.viewPortHandler.scaleX;
        float[] fArr = this.pts;
        // Top-left of the target window is x minus half the visible width and y plus half the
        // visible height; e.g. x=50, y=30 with visible ranges 20 and 10 gives (40, 35).
        fArr[0] = this.xValue - (f2 / 2.0f);
        fArr[1] = this.yValue + (f / 2.0f);
        this.transformer.pointValuesToPixel(fArr);
        ViewPortHandler viewPortHandler = this.viewPortHandler;
        float[] fArr2 = this.pts;
        viewPortHandler.getClass();
        matrix.reset();
        matrix.set(viewPortHandler.touchMatrix);
        float f3 = fArr2[0];
        RectF rectF = viewPortHandler.contentRect;
        // Moving by minus the distance from the content's left and top edges puts that pixel at
        // the corner; e.g. a point at (260, 90) with content starting at (20, 10) shifts by (-240,
        // -80).
        matrix.postTranslate(-(f3 - rectF.left), -(fArr2[1] - rectF.top));
        // The second refresh applies the pan; offsets are then recomputed and postInvalidate asks
        // for a redraw, which it may do from a non-UI thread.
        this.viewPortHandler.refresh(matrix, this.view, false);
        ((BarLineChartBase) this.view).calculateOffsets();
        this.view.postInvalidate();
        POOL.recycle(this);
    }
}
