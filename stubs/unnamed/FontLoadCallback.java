package unnamed;

import android.graphics.Typeface;

/**
 * Stand-in for material's text appearance font callback (TextAppearanceFontCallback), as `TextAppearance` names it:
 * the typeface once known (at once, or later from the font loader), or the reason it failed.
 */
public abstract class FontLoadCallback {
    public abstract void onFontLoaded(Typeface typeface, boolean fontResolvedSynchronously);

    public abstract void onFontFailed(int reason);
}
