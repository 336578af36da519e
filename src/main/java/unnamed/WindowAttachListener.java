/*
 * One-shot listener: on first attach it unregisters itself, then asks ViewSupport.impl to request
 * that insets be applied to the view.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public final class WindowAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        WeakHashMap<View, ViewPropertyAnimatorCompat> viewMap = ViewSupport.propertyAnimators;
        ViewSupport.impl.requestApplyInsets(v);
    }

    /**
     * Nothing is done on detach.
     */
    @Override
    public final void onViewDetachedFromWindow(View v) {

    }
}
