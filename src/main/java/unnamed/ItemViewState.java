package unnamed;

import android.graphics.drawable.Drawable;

/**
 * What one summary row shows: its background colour, its icon (none hides it) and its text as HTML.
 */
public final class ItemViewState {
    public final int backgroundColor;
    public final Drawable icon;
    public final String text;

    public ItemViewState(int backgroundColor, Drawable icon, String text) {
        this.backgroundColor = backgroundColor;
        this.icon = icon;
        this.text = text;
    }
}
