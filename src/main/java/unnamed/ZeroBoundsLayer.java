/*
 * LayerBase subclass for a Lottie layer model that keeps the base construction and bounds
 * processing but replaces both rendering results.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

// Layer without content: its bounds are empty and it draws nothing.
public final class ZeroBoundsLayer extends LayerBase {
    public ZeroBoundsLayer(LottieDrawable drawable, Layer layerModel) {
        super(drawable, layerModel);
    }

    @Override
    public final void getBounds(RectF rectF, Matrix matrix, boolean z) {
        // The base computation still runs first, so whatever else it does still happens before
        // rectF is reset.
        super.getBounds(rectF, matrix, z);
        rectF.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix matrix, int i) {
    }
}
