/*
 * Pooled chart job that converts a value position to pixels, centers the view port there and then
 * returns itself to the pool.
 */
package unnamed;

import android.view.View;

/**
 * Job that is executed on the view port to move the view to a certain x and y value.
 */
public final class ViewPortMoveJob extends ViewPortJob {

    // this is for object pooling
    public static ObjectPool<ViewPortMoveJob> POOL = ObjectPool.create(2, new ViewPortMoveJob(null, 0.f, 0.f, null, null));

    static {
        POOL.replenishPercentage = 0.5f;
    }

    public static ViewPortMoveJob obtain(ViewPortHandler viewPortHandler, float xValue, float yValue,
            final ValueTransformer trans, View v) {
        // Every field of the pooled object is overwritten, so a reused job keeps nothing from its
        // last run.
        ViewPortMoveJob result = POOL.get();
        result.viewPortHandler = viewPortHandler;
        result.xValue = xValue;
        result.yValue = yValue;
        result.transformer = trans;
        result.view = v;

        return result;
    }

    public ViewPortMoveJob(ViewPortHandler viewPortHandler, float xValue, float yValue,
            ValueTransformer trans, View v) {
        super(viewPortHandler, xValue, yValue, trans, v);
    }

    @Override
    public final ObjectPool.Poolable copy() {
        return new ViewPortMoveJob(viewPortHandler, xValue, yValue, transformer, view);
    }

    @Override
    public final void run() {
        pts[0] = xValue;
        pts[1] = yValue;

        // pts is scratch space from the base job: value coordinates go in, and pointValuesToPixel
        // leaves pixel coordinates there for centerViewPort.
        transformer.pointValuesToPixel(pts);

        viewPortHandler.centerViewPort(view, pts);

        // Recycled last; after this the pool may hand the same object to another obtain call, so
        // callers must not reuse the job once it has run.
        POOL.recycle(this);
    }
}
