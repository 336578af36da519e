package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** MPAndroidChart stand-in: draws a chart's data; a chart calls render, which draws the data and then its values. */
public abstract class ChartDataRenderer {
    public final ChartAnimator animator;
    public final ViewPortHandler viewPortHandler;
    public final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected ChartDataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
    }

    public void render(Canvas canvas) {
        drawData(canvas);
        drawValues(canvas);
    }

    public abstract void drawData(Canvas canvas);

    public void drawValues(Canvas canvas) {
    }
}
