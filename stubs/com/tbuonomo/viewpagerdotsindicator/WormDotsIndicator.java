package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for dotsindicator's worm dots indicator (not served): the indicator and its worm, the view that
 * stretches from one dot to the next, which the library's minified build names {@code B}.
 */
public class WormDotsIndicator extends FrameLayout {
    public View B;

    public WormDotsIndicator(Context context) {
        this(context, null);
    }

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        B = new View(context);
        addView(B, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }
}
