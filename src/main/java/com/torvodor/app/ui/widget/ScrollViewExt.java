/*
 * A ScrollView that can hold one scroll listener and, after the base class has handled each scroll
 * change, does extra work only when a listener is set.
 */
package com.torvodor.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.torvodor.app.ui.help.ApplicationLogActivity;

import unnamed.ActivityScrollListener;
import unnamed.ScrollListener;

public class ScrollViewExt extends ScrollView {

	/**
	 * Public and also set through setScrollViewListener; null means no listener, and
	 * onScrollChanged then does nothing beyond the base call.
	 */
	public ScrollListener scrollListener = null;
	public ScrollViewExt(Context context) {super(context);}
	public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}
	public ScrollViewExt(Context context, AttributeSet attrs) {super(context, attrs);}

	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
            // The local shadows the field; this cast throws ClassCastException unless the listener
            // is an ActivityScrollListener, and the next line likewise needs its activity to be an
            // ApplicationLogActivity.
            ActivityScrollListener scrollListener = (ActivityScrollListener) this.scrollListener;
            ApplicationLogActivity activity = (ApplicationLogActivity) scrollListener.activity;
            // The scroll position is read here but not passed on
            getChildAt(getChildCount() - 1).getBottom();
            getHeight();
            getScrollY();
        }
	}

	public void setScrollViewListener(ScrollListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

}
