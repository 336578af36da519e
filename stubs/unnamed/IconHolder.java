package unnamed;

import android.graphics.drawable.Drawable;

/** MPAndroidChart stand-in: the value part of a chart entry (y, an icon, attached data). */
public class IconHolder {
    public float y;
    public Drawable icon;
    public Object data;

    public IconHolder(float y, Drawable icon, Object data) {
        this.y = y;
        this.icon = icon;
        this.data = data;
    }
}
