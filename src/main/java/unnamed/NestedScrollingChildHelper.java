/*
 * Lets a scrolling view take part in nested scrolling by finding an ancestor that accepts the
 * scroll and forwarding scroll and fling deltas to it. startNestedScroll walks up the parents and
 * stores the first that accepts in one of two slots: type 0 for touch input and type 1 for other
 * input. The dispatch methods look up that slot and do nothing when it is empty, and
 * stopNestedScroll notifies the parent and clears the slot. Parents implementing
 * NestedScrollingParent2 or 3 get the typed callbacks; other parents are reached through
 * ViewParentCompat for touch scrolls only. The enabled flag gates finding a new parent and every
 * dispatch, but not stopping.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.ViewParentCompat;

public final class NestedScrollingChildHelper {
    /**
     * Starts false, so every dispatch and every new parent search is refused until the flag is set
     * to true from outside this class.
     */
    public boolean nestedScrollingEnabled;
    public ViewParent nonTouchNestedScrollParent;
    /**
     * Scratch array for consumed deltas, used when a caller passes none, so dispatches do not
     * allocate each time.
     */
    public int[] tempNestedScrollConsumed;
    public ViewParent touchNestedScrollParent;
    public final View view;

    public NestedScrollingChildHelper(View view) {
        this.view = view;
    }

    public final boolean dispatchNestedFling(float f, float f2, boolean z) {
        ViewParent parent;
        // Flings always go to the touch (type 0) parent.
        if (!this.nestedScrollingEnabled || (parent = getNestedScrollingParentForType(0)) == null) {
            return false;
        }
        // A parent whose class has no implementation of this callback raises AbstractMethodError;
        // it is treated as a parent that did not handle the fling.
        try {
            return ViewParentCompat.onNestedFling(parent, this.view, f, f2, z);
        } catch (AbstractMethodError unused) {
            parent.toString();
            return false;
        }
    }

    public final boolean dispatchNestedPreFling(float f, float f2) {
        ViewParent parent;
        if (!this.nestedScrollingEnabled || (parent = getNestedScrollingParentForType(0)) == null) {
            return false;
        }
        try {
            return ViewParentCompat.onNestedPreFling(parent, this.view, f, f2);
        } catch (AbstractMethodError unused) {
            parent.toString();
            return false;
        }
    }

    /**
     * Offers a scroll of the first two deltas to the parent before the child scrolls. Afterwards
     * the consumed array holds what the parent took, the offset array holds how far the child
     * moved in the window during the call, and the result is true when the parent took anything.
     */
    public final boolean dispatchNestedPreScroll(int i, int i2, int[] iArr, int[] iArr2, int i3) {
        int[] iArr3;
        if (!this.nestedScrollingEnabled) {
            return false;
        }
        ViewParent parent = getNestedScrollingParentForType(i3);
        boolean z = false;
        if (parent == null) {
            return false;
        }
        // Zero deltas never reach the parent: the offset is reset to 0,0 and false is returned.
        if (i != 0 || i2 != 0) {
            int i4 = 0;
            int i5 = 0;
            if (iArr2 != null) {
                // The window position before the call is saved so the shift caused by the parent
                // can be worked out afterwards; e.g. a child at y=300 that ends at y=260 reports
                // an offset of -40.
                this.view.getLocationInWindow(iArr2);
                i4 = iArr2[0];
                i5 = iArr2[1];
            }
            if (iArr == null) {
                if (this.tempNestedScrollConsumed == null) {
                    this.tempNestedScrollConsumed = new int[2];
                }
                iArr3 = this.tempNestedScrollConsumed;
            } else {
                iArr3 = iArr;
            }
            // Zeroed first because the result depends only on whether non-zero values are left
            // here, so stale values would count as consumed.
            iArr3[0] = 0;
            iArr3[1] = 0;
            View view = this.view;
            // Parents without the typed callback are offered only touch (type 0) scrolls; for
            // other types nothing is consumed and the method returns false.
            if (parent instanceof NestedScrollingParent2) {
                ((NestedScrollingParent2) parent).onNestedPreScroll(view, i, i2, iArr3, i3);
            } else if (i3 == 0) {
                try {
                    ViewParentCompat.onNestedPreScroll(parent, view, i, i2, iArr3);
                } catch (AbstractMethodError unused) {
                    parent.toString();
                }
            }
            if (iArr2 != null) {
                this.view.getLocationInWindow(iArr2);
                iArr2[0] = iArr2[0] - i4;
                iArr2[1] = iArr2[1] - i5;
            }
            if (iArr3[0] != 0 || iArr3[1] != 0) {
                z = true;
            }
            return z;
        }
        if (iArr2 != null) {
            iArr2[0] = 0;
            iArr2[1] = 0;
        }
        return false;
    }

    /**
     * Passes its first two arguments into the vertical slots, as the child's consumed and leftover
     * vertical deltas, with both horizontal slots zero and no offset array; e.g. (5, 12, 0, null)
     * reports 5 used and 12 left over vertically for a touch scroll.
     */
    public final void dispatchNestedScroll(int i, int i2, int i3, int[] iArr) {
        dispatchNestedScrollInternal(0, i, 0, i2, null, i3, iArr);
    }

    /**
     * Reports the child's own consumed deltas (first two) and leftover deltas (next two) to the
     * parent after the child has scrolled. Returns true whenever a parent exists and any delta is
     * non-zero, however much the parent took.
     */
    public final boolean dispatchNestedScrollInternal(int i, int i2, int i3, int i4, int[] iArr, int i5, int[] iArr2) {
        if (this.nestedScrollingEnabled) {
            ViewParent parent = getNestedScrollingParentForType(i5);
            if (parent == null) {
                return false;
            }
            if (i != 0 || i2 != 0 || i3 != 0 || i4 != 0) {
                int i6 = 0;
                int i7 = 0;
                if (iArr != null) {
                    this.view.getLocationInWindow(iArr);
                    i6 = iArr[0];
                    i7 = iArr[1];
                }
                int[] consumed;
                if (iArr2 == null) {
                    if (this.tempNestedScrollConsumed == null) {
                        this.tempNestedScrollConsumed = new int[2];
                    }
                    consumed = this.tempNestedScrollConsumed;
                    // Only the scratch array is zeroed; a caller's consumed array is added to from
                    // whatever values it already holds.
                    consumed[0] = 0;
                    consumed[1] = 0;
                } else {
                    consumed = iArr2;
                }
                View view = this.view;
                if (parent instanceof NestedScrollingParent3) {
                    ((NestedScrollingParent3) parent).onNestedScroll(view, i, i2, i3, i4, i5, consumed);
                } else {
                    // Parents without the version-3 callback cannot report what they used, so all
                    // leftover deltas are counted as consumed; e.g. leftover (0, 12) adds 12 to
                    // consumed[1].
                    consumed[0] = consumed[0] + i3;
                    consumed[1] = consumed[1] + i4;
                    if (parent instanceof NestedScrollingParent2) {
                        ((NestedScrollingParent2) parent).onNestedScroll(view, i, i2, i3, i4, i5);
                    } else if (i5 == 0) {
                        try {
                            ViewParentCompat.onNestedScroll(parent, view, i, i2, i3, i4);
                        } catch (AbstractMethodError unused) {
                            parent.toString();
                        }
                    }
                }
                if (iArr != null) {
                    this.view.getLocationInWindow(iArr);
                    iArr[0] = iArr[0] - i6;
                    iArr[1] = iArr[1] - i7;
                }
                // True even when the parent took nothing; callers learn the amount only from the
                // consumed array.
                return true;
            }
            if (iArr != null) {
                iArr[0] = 0;
                iArr[1] = 0;
            }
        }
        return false;
    }

    public final boolean startNestedScroll(int i, int i2) {
        // A recorded parent for this type means a scroll is already running; it is reused and
        // reported as started, even while nesting is disabled.
        if (getNestedScrollingParentForType(i2) != null) {
            return true;
        }
        if (this.nestedScrollingEnabled) {
            ViewParent parent = this.view.getParent();
            // view is the direct child of the parent being asked and changes as the loop climbs,
            // while view2 is always this helper's own view as the scroll target.
            View view = this.view;
            while (parent != null) {
                View view2 = this.view;
                boolean z = parent instanceof NestedScrollingParent2;
                boolean accepted;
                // Parents without the typed callback are asked only for touch scrolls; for other
                // types they count as declining and the search moves further up.
                if (z) {
                    accepted = ((NestedScrollingParent2) parent).onStartNestedScroll(view, view2, i, i2);
                } else if (i2 == 0) {
                    try {
                        accepted = ViewParentCompat.onStartNestedScroll(parent, view, view2, i);
                    } catch (AbstractMethodError unused) {
                        parent.toString();
                        accepted = false;
                    }
                } else {
                    accepted = false;
                }
                if (accepted) {
                    // The accepting parent goes into the slot for its type; a type other than 0 or
                    // 1 is stored nowhere, so later dispatches for that type find no parent.
                    if (i2 == 0) {
                        this.touchNestedScrollParent = parent;
                    } else if (i2 == 1) {
                        this.nonTouchNestedScrollParent = parent;
                    }
                    View view3 = this.view;
                    if (z) {
                        ((NestedScrollingParent2) parent).onNestedScrollAccepted(view, view3, i, i2);
                    } else if (i2 == 0) {
                        try {
                            ViewParentCompat.onNestedScrollAccepted(parent, view, view3, i);
                        } catch (AbstractMethodError unused2) {
                            parent.toString();
                        }
                    }
                    return true;
                }
                // Parents that are not Views, such as the window's root, do not replace the child
                // passed to the next ancestor.
                if (parent instanceof View) {
                    view = (View) parent;
                }
                parent = parent.getParent();
            }
            return false;
        }
        return false;
    }

    public final void stopNestedScroll(int i) {
        // With no recorded parent for the type this does nothing, so a second stop for the same
        // type notifies no one.
        ViewParent parent = getNestedScrollingParentForType(i);
        if (parent != null) {
            View view = this.view;
            if (parent instanceof NestedScrollingParent2) {
                ((NestedScrollingParent2) parent).onStopNestedScroll(view, i);
            } else if (i == 0) {
                try {
                    ViewParentCompat.onStopNestedScroll(parent, view);
                } catch (AbstractMethodError unused) {
                    parent.toString();
                }
            }
            // Cleared after the parent is notified, so the next startNestedScroll searches the
            // ancestors again.
            if (i == 0) {
                this.touchNestedScrollParent = null;
            } else if (i == 1) {
                this.nonTouchNestedScrollParent = null;
            }
        }
    }

    public final ViewParent getNestedScrollingParentForType(int i) {
        // Only types 0 and 1 have slots; any other type has no parent.
        if (i != 0) {
            if (i != 1) {
                return null;
            }
            return this.nonTouchNestedScrollParent;
        }
        return this.touchNestedScrollParent;
    }
}
