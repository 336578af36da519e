package unnamed;

import android.graphics.Rect;

/** Stand-in for an item that customview's focus strategy orders (a virtual view's node): its bounds. */
public interface Focusable {
    void getBounds(Rect outBounds);
}
