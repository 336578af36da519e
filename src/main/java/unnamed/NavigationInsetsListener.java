/*
 * On each global layout pass, measures where the NavigationView sits on screen. If its top edge is
 * at y = 0, it tells the menu presenter the view is behind the status bar and turns on drawing of
 * the top inset foreground; otherwise both are turned off. It then looks for the hosting Activity.
 * The bottom inset foreground is drawn only when the view is as tall as the activity's content
 * view and the window's navigation bar colour is not fully transparent. The view's internal
 * members are reached by name through LibraryMembers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.navigation.NavigationView;

public final class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NavigationView navigationView;

    public NavigationInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onGlobalLayout() {
        NavigationView navigationView = this.navigationView;
        // getLocationOnScreen fills the view's own tmpLocation array in place. The next lines read
        // that same array back, with index 1 holding the y coordinate.
        navigationView.getLocationOnScreen(LibraryMembers.<int[]>get(navigationView, "tmpLocation"));
        NavigationView navigationView2 = this.navigationView;
        int[] location = LibraryMembers.get(navigationView2, "tmpLocation");
        boolean atTop = location[1] == 0;
        NavigationMenuPresenter presenter = LibraryMembers.get(navigationView2, "presenter");
        // Padding is reapplied only when that state flips, not on every layout pass: top padding
        // applies only when the header is empty and the top inset is active.
        presenter.setBehindStatusBar(atTop);
        this.navigationView.setDrawTopInsetForeground(atTop);
        // Walk up the context wrappers to find the hosting activity
        Context context = this.navigationView.getContext();
        Activity activity = null;
        // Unwraps ContextWrapper layers until an Activity is found. A base context that is neither
        // an Activity nor a wrapper ends the loop with activity still null, and the bottom inset
        // step is skipped.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (activity != null) {
            boolean fillsContent = activity.findViewById(android.R.id.content).getHeight() == this.navigationView.getHeight();
            // An alpha of 0 means a fully transparent navigation bar, which turns the bottom
            // foreground off even when the heights match.
            boolean navBarVisible = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
            this.navigationView.setDrawBottomInsetForeground(fillsContent && navBarVisible);
        }
    }
}
