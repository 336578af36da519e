/*
 * Property that exposes a Drawable's alpha as an Integer for code that reads and writes properties
 * generically.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property<Drawable, Integer> {

  /**
   * A single shared instance serves every Drawable, because the drawable is passed in on each
   * call.
   */
  public static final DrawableAlphaProperty INSTANCE = new DrawableAlphaProperty();

  public DrawableAlphaProperty() {
    super(Integer.class, "drawableAlphaCompat");
    new WeakHashMap<>();
  }

  @Override
  public Integer get(Drawable object) {
    return object.getAlpha();
  }

  @Override
  public void set(Drawable object, Integer value) {
    // A null value throws on unboxing.
    object.setAlpha(value);
  }

}
