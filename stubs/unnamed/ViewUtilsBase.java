package unnamed;

import android.view.View;

/**
 * Stand-in for AndroidX transition's ViewUtilsBase: sets a view's bounds, transition alpha and layer type directly on
 * the view.
 */
public class ViewUtilsBase {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void setTranslationAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public float getTranslationAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public void setLayerType(int layerType, View view) {
        view.setLayerType(layerType, null);
    }
}
