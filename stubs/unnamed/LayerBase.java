package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

/**
 * Stand-in for Lottie's layer base (its own is open only to its package): a layer of a composition drawn by a
 * LottieDrawable, its bounds mapped through the parent matrix, its content drawn by the subclass.
 */
public abstract class LayerBase {
    public final LottieDrawable drawable;
    public final Layer layerModel;
    public final Matrix boundsMatrix = new Matrix();

    public LayerBase(LottieDrawable drawable, Layer layerModel) {
        this.drawable = drawable;
        this.layerModel = layerModel;
    }

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0f, 0f, 0f, 0f);
        boundsMatrix.set(parentMatrix);
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        drawLayer(canvas, parentMatrix, parentAlpha);
    }

    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);
}
