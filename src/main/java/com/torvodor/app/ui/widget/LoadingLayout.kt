package com.torvodor.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A layout whose first child (the progress) shows while its content loads. */
class LoadingLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class State { LOADING }

    var state: State? = null
        set(value) {
            field = value
            getChildAt(0)?.visibility = if (value == State.LOADING) View.VISIBLE else View.GONE
        }
}
