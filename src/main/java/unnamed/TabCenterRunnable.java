/*
 * Smoothly scrolls a tab container so the given tab ends up horizontally centered, then passes
 * null for mTabSelector to LibraryMembers.set.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;

public final class TabCenterRunnable implements Runnable {

    public final ScrollingTabContainerView tabContainer;
    public final View tabView;

    public TabCenterRunnable(ScrollingTabContainerView tabContainer, View tabView) {
        this.tabContainer = tabContainer;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // The tab's left edge minus half the spare width: a container of 400 with a tab of 100 at
        // left 500 gives 500 - 150 = 350.
        final int scrollPos = tabView.getLeft() - (tabContainer.getWidth() - tabView.getWidth()) / 2;
        tabContainer.smoothScrollTo(scrollPos, 0);
        LibraryMembers.set(tabContainer, "mTabSelector", null);
    }
}
