/*
 * Geometry helpers for moving focus between rectangles in four directions, given as 17 (left), 33
 * (up), 66 (right) and 130 (down); any other value throws IllegalArgumentException. isCandidate
 * keeps rectangles lying in the direction of travel. isInBeam checks overlap on the perpendicular
 * axis. isBetterCandidate combines beam tests with the gap distance to decide between two
 * rectangles. getCenterDistance measures misalignment on the perpendicular axis, and
 * ReadingOrderComparator sorts focusable items by their bounds.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class FocusFinderUtils {

    // Orders by top, then left (mirrored for RTL), then bottom, then right.
    public static final class ReadingOrderComparator<T> implements Comparator<T> {
        /**
         * Scratch rectangles reused by every compare call, so concurrent calls on one instance
         * would overwrite each other's bounds.
         */
        public final Rect firstRect = new Rect();
        public final boolean isRtl;
        public final RectProvider<T> rectProvider;
        public final Rect secondRect;

        @SuppressWarnings("unchecked")
        public ReadingOrderComparator(boolean z, RectProviderImpl rectProviderImpl) {
            Rect rect = new Rect();
            this.secondRect = rect;
            this.isRtl = z;
            this.rectProvider = (RectProvider<T>) rectProviderImpl;
        }

        @Override // java.util.Comparator
        public final int compare(T obj, T obj2) {
            // Bounds come from casting each compared item to Focusable, and the provider is only
            // cast, so items of any other type throw ClassCastException.
            Rect rect = this.firstRect;
            Rect rect2 = this.secondRect;
            ((RectProviderImpl) this.rectProvider).getClass();
            ((Focusable) obj).getBounds(rect);
            ((RectProviderImpl) this.rectProvider).getClass();
            ((Focusable) obj2).getBounds(rect2);
            int i = rect.top;
            int i2 = rect2.top;
            if (i < i2) {
                return -1;
            }
            if (i > i2) {
                return 1;
            }
            int i3 = rect.left;
            int i4 = rect2.left;
            if (i3 < i4) {
                // In RTL a smaller left edge sorts later; with equal tops, lefts 10 and 20 give -1
                // for LTR and 1 for RTL.
                return this.isRtl ? 1 : -1;
            }
            if (i3 > i4) {
                return !this.isRtl ? 1 : -1;
            }
            int i5 = rect.bottom;
            int i6 = rect2.bottom;
            if (i5 < i6) {
                return -1;
            }
            if (i5 > i6) {
                return 1;
            }
            int i7 = rect.right;
            int i8 = rect2.right;
            if (i7 < i8) {
                return this.isRtl ? 1 : -1;
            }
            // Returns 0 only when all four edges are equal.
            if (i7 <= i8) {
                return 0;
            }
            return !this.isRtl ? 1 : -1;
        }
    }

    public static boolean isBetterCandidate(int i, Rect rect, Rect rect2, Rect rect3) {
        boolean z;
        // rect2 can win here only when it overlaps rect on the perpendicular axis and rect3 does
        // not; in every other case the answer is false.
        if (!isInBeam(i, rect, rect2) || isInBeam(i, rect, rect3)) {
            return false;
        }
        // Whether rect3 lies fully in the given direction from rect.
        switch (i) {
            case 17:
                if (rect.left >= rect3.right) {
                    z = true;
                    break;
                } else {
                    z = false;
                    break;
                }
            case 33:
                if (rect.top >= rect3.bottom) {
                    z = true;
                    break;
                } else {
                    z = false;
                    break;
                }
            case 66:
                if (rect.right <= rect3.left) {
                    z = true;
                    break;
                } else {
                    z = false;
                    break;
                }
            case 130:
                if (rect.bottom <= rect3.top) {
                    z = true;
                    break;
                } else {
                    z = false;
                    break;
                }
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        // If rect3 is not entirely past rect in the direction of travel, the in-beam rect2 wins
        // outright.
        if (!z) {
            return true;
        }
        // For left and right an in-beam rect2 wins as soon as rect3 is entirely past, so the
        // distance test below only decides for up and down.
        if (i == 17 || i == 66) {
            return true;
        }
        // Up example: rect.top is 100, rect2 spans 60 to 90 and rect3 spans 40 to 95. The gap is
        // 10 and the limit is max(1, 60), so it wins.
        int gapDistance = getGapDistance(i, rect, rect2);
        int i2;
        int i3;
        switch (i) {
            case 17:
                i2 = rect.left;
                i3 = rect2.left;
                break;
            case 33:
                i2 = rect.top;
                i3 = rect3.top;
                break;
            case 66:
                i2 = rect2.right;
                i3 = rect.right;
                break;
            case 130:
                i2 = rect3.bottom;
                i3 = rect.bottom;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        // rect2 wins when its gap is smaller than how far rect3's far edge reaches beyond rect;
        // the floor of 1 lets a gap of 0 win even when that reach is 0.
        if (gapDistance < Math.max(1, i2 - i3)) {
            return true;
        }
        return false;
    }

    public static boolean isInBeam(int i, Rect rect, Rect rect2) {
        int i2;
        int i3;
        switch (i) {
            case 17:
                i2 = rect2.bottom;
                i3 = rect.top;
                break;
            case 33:
                if (rect2.right >= rect.left && rect2.left <= rect.right) {
                    return true;
                }
                return false;
            case 66:
                i2 = rect2.bottom;
                i3 = rect.top;
                break;
            case 130:
                if (rect2.right >= rect.left && rect2.left <= rect.right) {
                    return true;
                }
                return false;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        // Both comparisons are inclusive, so touching edges count as overlap: moving left, rect2
        // spanning 0 to 50 vertically is in the beam of rect spanning 50 to 80.
        if (i2 >= i3 && rect2.top <= rect.bottom) {
            return true;
        }
        return false;
    }

    // Whether rect2 is a candidate for focus when moving from rect in the given direction.
    public static boolean isCandidate(int i, Rect rect, Rect rect2) {
        switch (i) {
            case 17:
                int right = rect.right;
                int right2 = rect2.right;
                // Moving left, rect2 qualifies when its left edge is strictly left of rect's and
                // its right edge is left of rect's right edge; with rect spanning 100 to 200, 50
                // to 150 qualifies, but 50 to 250 and 100 to 150 do not. The other directions
                // mirror this.
                return !((right <= right2 && rect.left < right2) || rect.left <= rect2.left);
            case 33:
                int bottom = rect.bottom;
                int bottom2 = rect2.bottom;
                return !((bottom <= bottom2 && rect.top < bottom2) || rect.top <= rect2.top);
            case 66:
                int left = rect.left;
                int left2 = rect2.left;
                return !((left >= left2 && rect.right > left2) || rect.right >= rect2.right);
            case 130:
                int top = rect.top;
                int top2 = rect2.top;
                return !((top >= top2 && rect.bottom > top2) || rect.bottom >= rect2.bottom);
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Distance from rect's edge facing the direction to rect2's opposite edge, clamped to 0 when
     * they overlap; moving right, rect ending at 100 and rect2 starting at 130 give 30.
     */
    public static int getGapDistance(int i, Rect rect, Rect rect2) {
        int i2;
        int i3;
        switch (i) {
            case 17:
                i2 = rect.left;
                i3 = rect2.right;
                break;
            case 33:
                i2 = rect.top;
                i3 = rect2.bottom;
                break;
            case 66:
                i2 = rect2.left;
                i3 = rect.right;
                break;
            case 130:
                i2 = rect2.top;
                i3 = rect.bottom;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return Math.max(0, i2 - i3);
    }

    /**
     * Compares vertical centers for left and right and horizontal centers for up and down. Half
     * sizes use integer division: tops 0 and 10 with heights 20 and 5 give centers 10 and 12, so
     * the distance is 2.
     */
    public static int getCenterDistance(int i, Rect rect, Rect rect2) {
        int height;
        int i2;
        switch (i) {
            case 17:
            case 66:
                int height2 = rect.height() / 2;
                int i3 = rect.top;
                int height3 = rect2.height() / 2;
                height = i3 + height2;
                i2 = rect2.top + height3;
                break;
            case 33:
            case 130:
                int width = rect.width() / 2;
                int i4 = rect.left;
                int width2 = rect2.width() / 2;
                height = i4 + width;
                i2 = rect2.left + width2;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return Math.abs(height - i2);
    }

    /**
     * Declares no methods; the comparator stores one but reads bounds from the items themselves.
     */
    public interface RectProvider<T> {
    }
}
