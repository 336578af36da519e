/*
 * Base for drawing an indicator spec on a canvas. Subclasses draw the background, segments and
 * label and report size and count, all from the spec held in model.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Renderer<S extends IndicatorSpec> {
    public AnimatedDrawable labelStyle;

    public S model;

    public Renderer(S model) {
        this.model = model;
    }

    public abstract void drawBackground(Canvas canvas, float viewRadiusPx);

    public abstract void drawSegment(Canvas canvas, Paint segmentPaint, float fromAngle, float sweepAngle, int segmentNo);

    public abstract void drawLabel(Canvas canvas, Paint paint);

    public abstract int getSize();

    public abstract int getCount();
}
