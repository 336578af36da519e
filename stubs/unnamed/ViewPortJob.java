package unnamed;

import android.view.View;

/**
 * MPAndroidChart stand-in: a job run on a chart's view port (ViewPortJob), taken from a pool: the target value
 * (x, y), its pixel point, the view port, the transformer and the chart view.
 */
public abstract class ViewPortJob extends ObjectPool.Poolable implements Runnable {
    public float[] pts = new float[2];
    public ViewPortHandler viewPortHandler;
    public float xValue;
    public float yValue;
    public ValueTransformer transformer;
    public View view;

    public ViewPortJob(ViewPortHandler viewPortHandler, float xValue, float yValue, ValueTransformer transformer,
            View view) {
        this.viewPortHandler = viewPortHandler;
        this.xValue = xValue;
        this.yValue = yValue;
        this.transformer = transformer;
        this.view = view;
    }
}
