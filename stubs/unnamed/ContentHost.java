package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for appcompat's delegate (AppCompatDelegateImpl) as `InsetsApplier` names it: its context, the content
 * root (its sub-decor), the view whose margins follow the insets (the action mode bar), the status guard behind the
 * top inset, whether the action bar overlays the content, and two rects reused on each pass.
 */
public class ContentHost {
    public final Context context;
    public final ViewGroup contentRoot;
    public View insetView;
    public View statusGuard;
    public boolean overlayMode;
    public Rect tempRect1;
    public Rect tempRect2;

    public ContentHost(Context context, ViewGroup contentRoot) {
        this.context = context;
        this.contentRoot = contentRoot;
    }
}
