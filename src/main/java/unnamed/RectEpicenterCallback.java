/*
 * Gives every transition the same rectangle as its epicenter: the one passed to the constructor,
 * returned as the same object on each call.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class RectEpicenterCallback extends Transition.EpicenterCallback {
    public final Rect epicenter;

    public RectEpicenterCallback(Rect epicenter) {
        this.epicenter = epicenter;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        return epicenter;
    }
}
