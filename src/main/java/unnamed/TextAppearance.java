/*
 * Reads a text appearance style into font, size, color, shadow and letter-spacing fields, then
 * applies them to a TextPaint. The typeface comes from a font resource loaded at once when one is
 * available. Otherwise it comes from the family name, or a generic family picked by fontFamily,
 * followed by an asynchronous load that reports through a FontLoadCallback. typefaceLoaded is
 * shared state: once set, getTypeface returns the cached typeface and loadTypefaceAsync reports at
 * once. Style bits missing from the typeface are faked on the paint.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

public final class TextAppearance {
    public final String fontFamilyName;
    public final int fontFamily;
    public final int fontId;
    public final ColorStateList shadowColor;
    public final float shadowDy;
    public final float shadowDx;
    public final float shadowRadius;
    public final ColorStateList textColor;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    public float textSize;
    public Typeface typeface;
    /**
     * Set once a load attempt ends, whether it succeeded, failed or there was no font resource to
     * load.
     */
    public boolean typefaceLoaded = false;
    public final int style;

    public final void resolveTypeface() {
        // The family name is tried first; if typeface is still null afterwards, a generic family
        // is used.
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, style);
        }
        if (typeface == null) {
            // fontFamily 1 is sans serif, 2 serif and 3 monospace; any other value uses the
            // default typeface, each with this style applied.
            switch (fontFamily) {
                case 2:
                    typeface = Typeface.SERIF;
                    typeface = Typeface.create(typeface, style);
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    typeface = Typeface.create(typeface, style);
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    typeface = Typeface.create(typeface, style);
                    break;
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    typeface = Typeface.create(typeface, style);
                    break;
            }
        }
    }

    public final Typeface getTypeface(Context context) {
        // Later calls return the cached typeface without touching resources again.
        if (typefaceLoaded) {
            return this.typeface;
        }
        // Restricted contexts skip the font resource and go straight to the fallback.
        if (!context.isRestricted()) {
            try {
                Typeface font = FontResources.getFont(context, this.fontId);
                this.typeface = font;
                // A loaded font is re-created with this appearance's style.
                if (font != null) {
                    typeface = Typeface.create(font, style);
                }
            } catch (Exception ex) {
            }
        }
        // Fills typeface from the family name or generic family when the font resource gave none,
        // which also covers a load that threw.
        resolveTypeface();
        typefaceLoaded = true;
        return typeface;
    }

    public final void loadTypefaceAsync(Context context, FontLoadCallback callback) {
        // A font that loads at once sets typefaceLoaded through getTypeface; otherwise a fallback
        // typeface is set, so there is something to report or draw with in the meantime.
        if (hasFontResource(context)) {
            getTypeface(context);
        } else {
            resolveTypeface();
        }
        int fontId = this.fontId;
        // fontId 0 means there is no font resource to load, so the fallback is final.
        if (fontId == 0) {
            this.typefaceLoaded = true;
        }
        if (this.typefaceLoaded) {
            // true marks an immediate result; the asynchronous path reports false.
            callback.onFontLoaded(typeface, true);
            return;
        }
        try {
            FontResources.FontCallback fontCallback = new FontResources.FontCallback() {
                @Override
                public final void onFontRetrievalFailed(int e) {
                    // typefaceLoaded is set before the callback runs, so code it triggers sees the
                    // load as finished.
                    typefaceLoaded = true;
                    callback.onFontFailed(e);
                }

                @Override
                public final void onFontRetrieved(Typeface loadedTypeface) {
                    TextAppearance.this.typeface = Typeface.create(loadedTypeface, style);
                    typefaceLoaded = true;
                    callback.onFontLoaded(TextAppearance.this.typeface, false);
                }
            };
            Object lock = FontResources.typedValueLock;
            if (context.isRestricted()) {
                // A restricted context reports failure code -4 through the callback.
                fontCallback.callbackFailAsync(-4);
            } else {
                // This call passes the callback, while hasFontResource passes none and true as its
                // last flag.
                FontResources.loadFont(context, fontId, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource reports code 1 and any other exception reports -3; both mark the
            // load as finished.
            this.typefaceLoaded = true;
            callback.onFontFailed(1);
        } catch (Exception ex) {
            this.typefaceLoaded = true;
            callback.onFontFailed(-3);
        }
    }

    public final boolean hasFontResource(Context context) {
        Typeface typeface = null;
        // fontId 0 means no font resource, so false is returned.
        if (this.fontId != 0) {
            Object lock = FontResources.typedValueLock;
            if (!context.isRestricted()) {
                // Only a typeface returned right away counts, and the result is not stored.
                typeface = FontResources.loadFont(context, this.fontId, new TypedValue(), 0, null, false, true);
            }
        }
        return typeface != null;
    }

    public final void applyToPaint(Context context, TextPaint textPaint, FontLoadCallback callback) {
        TextAppearance textAppearance = this;
        textAppearance.applyFontToPaint(context, textPaint, callback);
        ColorStateList colorStateList = textAppearance.textColor;
        // The color follows the paint's current drawable state, falls back to the list's default
        // color, and is black when no text color is set.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : Color.BLACK);
        float radius = textAppearance.shadowRadius;
        float dx = textAppearance.shadowDx;
        float dy = textAppearance.shadowDy;
        ColorStateList shadowColorStateList = textAppearance.shadowColor;
        // The shadow color is chosen the same way, and is 0 when no shadow color is set.
        textPaint.setShadowLayer(radius, dx, dy, shadowColorStateList != null ? shadowColorStateList.getColorForState(textPaint.drawableState, shadowColorStateList.getDefaultColor()) : 0);
    }

    public final void applyFontToPaint(Context context, TextPaint textPaint, FontLoadCallback callback) {
        TextAppearance textAppearance = this;
        // With a font that loads at once, the paint gets it straight away; otherwise the fallback
        // is applied now and the asynchronous load gets a PaintFontCallback that wraps the paint
        // and the callback.
        if (textAppearance.hasFontResource(context)) {
            textAppearance.applyTypefaceStyle(textPaint, textAppearance.getTypeface(context));
        } else {
            textAppearance.resolveTypeface();
            textAppearance.applyTypefaceStyle(textPaint, textAppearance.typeface);
            textAppearance.loadTypefaceAsync(context, new PaintFontCallback(textAppearance, textPaint, callback));
        }
    }

    public final void applyTypefaceStyle(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Style bits the typeface lacks are faked: style 3 (bold italic) on a regular typeface
        // gives unset 3, so fake bold plus a -0.25 skew; on a bold typeface unset is 2, so only
        // the skew.
        int unset = style & ~(typeface.getStyle());
        textPaint.setFakeBoldText((unset & 1) != 0);
        textPaint.setTextSkewX((unset & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(textSize);
        // Letter spacing is set only when the style defines it, and the paint keeps its own value
        // otherwise.
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }

    public TextAppearance(Context context, int resId) {
        // Attribute indexes below are positions in material's R.styleable.TextAppearance.
        TypedArray a = context.obtainStyledAttributes(resId, com.google.android.material.R.styleable.TextAppearance);
        // Text size is 0 when the style does not set it.
        this.textSize = a.getDimension(0, 0.0f);
        this.textColor = ThemeResources.getColorStateListFromArray(context, a, 3);
        ThemeResources.getColorStateListFromArray(context, a, 4);
        ThemeResources.getColorStateListFromArray(context, a, 5);
        this.style = a.getInt(2, 0);
        // Defaults to 1, which resolveTypeface treats as sans serif.
        this.fontFamily = a.getInt(1, 1);
        // The app's fontFamily wins over android:fontFamily (10) when present. The resource id and the family name both come from
        // the same index.
        int fontFamilyIndex = a.hasValue(com.google.android.material.R.styleable.TextAppearance_fontFamily) ? com.google.android.material.R.styleable.TextAppearance_fontFamily : 10;
        this.fontId = a.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = a.getString(fontFamilyIndex);
        a.getBoolean(com.google.android.material.R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = ThemeResources.getColorStateListFromArray(context, a, 6);
        this.shadowDx = a.getFloat(7, 0.0f);
        this.shadowDy = a.getFloat(8, 0.0f);
        this.shadowRadius = a.getFloat(9, 0.0f);
        // The TypedArray must not be read after recycle.
        a.recycle();

        TypedArray letterSpacingAttributes = context.obtainStyledAttributes(resId, com.google.android.material.R.styleable.MaterialTextAppearance);
        // hasValue tells an explicit 0 apart from letter spacing that was never set.
        this.hasLetterSpacing = letterSpacingAttributes.hasValue(0);
        this.letterSpacing = letterSpacingAttributes.getFloat(0, 0.0f);
        letterSpacingAttributes.recycle();
    }
}
