/*
 * Sends view position, alpha and layer calls to an implementation chosen once when the class
 * loads: API 29 and above gets ViewUtilsApi29, and older versions get ViewUtilsBase. It also
 * offers two Property objects, translationAlpha as a Float and clipBounds as a Rect, for animation
 * code that targets properties on a View.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public final class ViewUtils {
	
	public static final ClipBoundsProperty CLIP_BOUNDS;
	public static final TranslationAlphaProperty TRANSLATION_ALPHA;

	public static ViewUtilsBase impl;

	/**
	 * Sets all four edges in one call instead of moving the view through separate setters.
	 */
	public static void setLeftTopRightBottom(final View view, final int left, final int top, final int right, final int bottom) {
		impl.setLeftTopRightBottom(view, left, top, right, bottom);
	}

	public static void setTranslationAlpha(final View view, final float alpha) {
		impl.setTranslationAlpha(view, alpha);
	}

	public static void setLayerType(final int layerType, final View view) {
		impl.setLayerType(layerType, view);
	}

	static {
		TRANSLATION_ALPHA = new TranslationAlphaProperty();
		CLIP_BOUNDS = new ClipBoundsProperty();
		// Decided once per process; later calls all go through the same impl.
		if(Build.VERSION.SDK_INT >= 29) {
			ViewUtils.impl = new ViewUtilsApi29();
		}
		else {
			ViewUtils.impl = new ViewUtilsBase();
		}
	}
	
	static final class TranslationAlphaProperty extends Property {
		
		TranslationAlphaProperty() {
			super(Float.class, "translationAlpha");
		}
		
		@Override
		public final Object get(final Object o) {
			final View view = (View) o;
			// Reads through impl, so the value comes from the same implementation that set it.
			return impl.getTranslationAlpha(view);
		}
		
		@Override
		public final void set(final Object o, final Object o2) {
			// Unboxes the Float, so a null value throws NullPointerException.
			setTranslationAlpha((View)o, ((Float)o2));
		}
	}
	
	static final class ClipBoundsProperty extends Property {
		
		ClipBoundsProperty() {
			super(Rect.class, "clipBounds");
		}
		
		@Override
		public final Object get(final Object o) {
			final View view = (View) o;
			WeakHashMap<View, ViewPropertyAnimatorCompat> viewStates = ViewSupport.propertyAnimators;
			return ((ViewSupport.ClipBoundsAccess) null).getClipBounds(view);
		}
		
		@Override
		public final void set(final Object o, final Object o2) {
			final View view = (View) o;
			final Rect rect = (Rect) o2;
			WeakHashMap<View, ViewPropertyAnimatorCompat> viewStates = ViewSupport.propertyAnimators;
			((ViewSupport.ClipBoundsAccess) null).setClipBounds(view, rect);
		}
	}
}
