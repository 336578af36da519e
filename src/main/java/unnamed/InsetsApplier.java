/*
 * Handles window insets by placing a host's inset view below the system insets and keeping a
 * status-bar guard view in the host's content root. When the inset view is shown, the incoming
 * insets are converted by a reflective call. The result becomes the view's top, left and right
 * margins, and the guard is created or resized to the top margin's height, with side margins taken
 * from the root insets. Outside overlay mode an existing guard takes up the top inset, and the
 * possibly reduced insets are then passed on to v.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldalin.app.gb.R;

import java.lang.reflect.Method;

public final class InsetsApplier implements OnApplyInsetsListener {
    public final ContentHost host;

    public InsetsApplier(ContentHost host) {
        this.host = host;
    }

    @Override
    public final InsetsCompat onApplyWindowInsets(final View v, InsetsCompat insets) {
        boolean guardVisible;
        InsetsCompat insetsCompat;
        final InsetsCompat insetsCompat2 = insets;
        // The original top is kept so the insets are replaced only when the top value actually
        // changes.
        final int originalTop = insets.getTop();
        final ContentHost host = this.host;
        int consumedTop = insetsCompat2.getTop();
        View view = host.insetView;
        // Only a view with margin layout params can be adjusted; otherwise the guard is hidden and
        // the insets pass through unchanged.
        if (view != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) host.insetView.getLayoutParams();
            boolean isShown = host.insetView.isShown();
            boolean layoutChanged;
            if (isShown) {
                // The two rects are allocated once and reused on every later pass.
                if (host.tempRect1 == null) {
                    host.tempRect1 = new Rect();
                    host.tempRect2 = new Rect();
                }
                final Rect rect = host.tempRect1;
                final Rect rect2 = host.tempRect2;
                rect.set(insetsCompat2.getLeft(), insetsCompat2.getTop(), insetsCompat2.getRight(), insetsCompat2.getBottom());
                final ViewGroup container = host.contentRoot;
                final Method insetsMethod = ViewReflection.insetsMethod;
                // If the method is missing, or its call throws and the exception is swallowed,
                // rect is used as it then stands, which starts as the raw insets.
                if (insetsMethod != null) {
                    try {
                        insetsMethod.invoke(container, rect, rect2);
                    }
                    catch (Exception ex) {}
                }
                int top = rect.top;
                final int left = rect.left;
                final int right = rect.right;
                // The root insets give the guard's side margins; when there are no root insets,
                // both margins are 0.
                final InsetsCompat rootWindowInsetsCompat = ViewSupport.RootInsets.get(host.contentRoot);
                int leftMargin;
                if (rootWindowInsetsCompat == null) {
                    leftMargin = 0;
                }
                else {
                    leftMargin = rootWindowInsetsCompat.getLeft();
                }
                int rightMargin;
                if (rootWindowInsetsCompat == null) {
                    rightMargin = 0;
                }
                else {
                    rightMargin = rootWindowInsetsCompat.getRight();
                }
                boolean marginsChanged;
                // Margins are written only when one of them differs, so an unchanged pass does not
                // reach setLayoutParams below.
                if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    marginsChanged = true;
                }
                else {
                    marginsChanged = false;
                }
                // The guard is created lazily, only once a positive top margin appears, and starts
                // GONE until the visibility step at the end. Example: top 63 and no guard yet
                // gives a guard 63 tall with the root side margins, added to contentRoot.
                if (top > 0 && host.statusGuard == null) {
                    host.statusGuard = new View(host.context);
                    host.statusGuard.setVisibility(View.GONE);
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = leftMargin;
                    layoutParams.rightMargin = rightMargin;
                    host.contentRoot.addView(host.statusGuard, -1, layoutParams);
                }
                else {
                    // An existing guard follows the current top margin and root side margins, and
                    // is updated only on a difference; with top 0 it shrinks to height 0.
                    final View existingGuard = host.statusGuard;
                    if (existingGuard != null) {
                        final ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                        if (marginLayoutParams2.height != marginLayoutParams.topMargin || marginLayoutParams2.leftMargin != leftMargin || marginLayoutParams2.rightMargin != rightMargin) {
                            marginLayoutParams2.height = marginLayoutParams.topMargin;
                            marginLayoutParams2.leftMargin = leftMargin;
                            marginLayoutParams2.rightMargin = rightMargin;
                            host.statusGuard.setLayoutParams(marginLayoutParams2);
                        }
                    }
                }
                final View guard = host.statusGuard;
                guardVisible = guard != null;
                // The colour is set only while the guard is not yet visible, which is the pass
                // that is about to show it.
                if (guardVisible && guard.getVisibility() != 0) {
                    final View guardToColor = host.statusGuard;
                    // 0x2000: light status bar flag
                    final boolean lightStatusBar = (ViewSupport.SystemUi.getFlags(guardToColor) & 0x2000) != 0x0;
                    int color;
                    if (lightStatusBar) {
                        color = ContextSupport.Colors.getColor(host.context, R.color.abc_decor_view_status_guard_light);
                    }
                    else {
                        color = ContextSupport.Colors.getColor(host.context, R.color.abc_decor_view_status_guard);
                    }
                    guardToColor.setBackgroundColor(color);
                }
                // the guard takes the top inset unless the content is overlaid
                if (!host.overlayMode && guardVisible) {
                    consumedTop = 0;
                }
                // In the shown case, only a change in margins counts as a layout change.
                layoutChanged = marginsChanged;
            }
            else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                guardVisible = false;
                layoutChanged = true;
            }
            else {
                guardVisible = false;
                layoutChanged = false;
            }
            if (layoutChanged) {
                host.insetView.setLayoutParams(marginLayoutParams);
            }
        }
        else {
            guardVisible = false;
        }
        // Visibility 0 shows the guard and 8 hides it. This step also runs when the view has no
        // margin params, which hides a guard left over from an earlier pass.
        final View guardView = host.statusGuard;
        if (guardView != null) {
            int visibility;
            if (guardVisible) {
                visibility = 0;
            }
            else {
                visibility = 8;
            }
            guardView.setVisibility(visibility);
        }
        insetsCompat = insetsCompat2;
        // Example: an incoming top of 63 taken by a visible guard outside overlay mode gives
        // consumedTop 0, so a copy with top 0 is dispatched; otherwise the same insets object is
        // passed on.
        if (originalTop != consumedTop) {
            insetsCompat = insetsCompat2.replace(insetsCompat2.getLeft(), consumedTop, insetsCompat2.getRight(), insetsCompat2.getBottom());
        }
        return ViewSupport.applyInsets(v, insetsCompat);
    }
}
