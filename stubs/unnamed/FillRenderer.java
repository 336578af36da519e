package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** MPAndroidChart stand-in: fills a path in one colour at an alpha of 0 to 255. */
public final class FillRenderer {
    private FillRenderer() {
    }

    public static void drawFill(Canvas canvas, Path path, int color, int alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor((alpha << 24) | (color & 0xffffff));
        canvas.drawPath(path, paint);
    }
}
