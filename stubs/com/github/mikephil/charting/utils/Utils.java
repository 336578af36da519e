package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/** MPAndroidChart stand-in: the chart utilities the app calls (density, float comparison, icons). */
public final class Utils {
    public static final float FLOAT_EPSILON = Float.intBitsToFloat(1);
    public static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * metrics.density;
    }

    /** Draws the drawable centred on (x, y). */
    public static void drawImage(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
        drawable.setBounds(x - width / 2, y - height / 2, x - width / 2 + width, y - height / 2 + height);
        drawable.draw(canvas);
    }

    /** The height of a text's bounds as paint draws it. */
    public static int calcTextHeight(android.graphics.Paint paint, String text) {
        android.graphics.Rect bounds = new android.graphics.Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
