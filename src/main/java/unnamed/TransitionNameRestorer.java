/*
 * Runnable that assigns transition names in pairs through ViewSupport.impl. For each index below
 * count, it sets views[i] to names[i] and targetViews[i] to targetNames[i].
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TransitionNameRestorer implements Runnable
{
    public final int count;
    public final ArrayList views;
    public final ArrayList names;
    public final ArrayList targetViews;
    public final ArrayList targetNames;

    public TransitionNameRestorer(final int count, final ArrayList views, final ArrayList names, final ArrayList targetViews, final ArrayList targetNames) {
        this.count = count;
        this.views = views;
        this.names = names;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }

    @Override
    public void run() {
        // All four lists must hold at least count elements, or get throws
        // IndexOutOfBoundsException. A count of 0 changes nothing, and a count of 2 sets four
        // names.
        for (int i = 0; i < this.count; ++i) {
            final View view = (View) this.views.get(i);
            final String transitionName = (String) this.names.get(i);
            final WeakHashMap<View, ViewPropertyAnimatorCompat> propertyAnimators = ViewSupport.propertyAnimators;
            ViewSupport.impl.setTransitionName(view, transitionName);
            ViewSupport.impl.setTransitionName((View) this.targetViews.get(i), (String) this.targetNames.get(i));
        }
    }
}
