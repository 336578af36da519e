package unnamed;

import android.view.View;

/** Stand-in for AndroidX transition's ViewUtilsApi29: the bounds set in one call of the platform. */
public class ViewUtilsApi29 extends SafeBoundsView {
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
