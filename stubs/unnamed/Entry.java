/*
 * A chart point that keeps x itself and passes y, icon and data to the superclass.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** MPAndroidChart stand-in: a chart entry at (x, y). */
public class Entry extends IconHolder {
    public float x;

    public Entry(float x, float y) {
        this(x, y, null, null);
    }

    public Entry(float x, float y, Drawable icon, Object data) {
        super(y, icon, data);
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
