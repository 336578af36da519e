package androidx.databinding.adapters;

import android.widget.TextView;

/**
 * Stand-in for the data-binding adapters' text setter (androidx.databinding:databinding-adapters is not served),
 * which the bindings call for an {@code android:text} expression.
 */
public final class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
