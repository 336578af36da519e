package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class WindowAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View v) {
        // Removes itself first, so the work runs only on the first attach.
        v.removeOnAttachStateChangeListener(this);
        WeakHashMap<View, hf4> viewMap = td4.a_4;
        td4.g.c(v);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {

    }
}
