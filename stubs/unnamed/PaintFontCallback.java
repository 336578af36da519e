package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

/** Stand-in for material's callback that applies a loaded font to a text paint, then tells its own callback. */
public final class PaintFontCallback extends FontLoadCallback {
    private final TextAppearance textAppearance;
    private final TextPaint textPaint;
    private final FontLoadCallback callback;

    public PaintFontCallback(TextAppearance textAppearance, TextPaint textPaint, FontLoadCallback callback) {
        this.textAppearance = textAppearance;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public void onFontLoaded(Typeface typeface, boolean fontResolvedSynchronously) {
        textAppearance.applyTypefaceStyle(textPaint, typeface);
        callback.onFontLoaded(typeface, fontResolvedSynchronously);
    }

    @Override
    public void onFontFailed(int reason) {
        callback.onFontFailed(reason);
    }
}
