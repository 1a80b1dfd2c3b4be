package com.jalderix.muslim.today.today

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells its listener each scroll position, for the Today title bar's fade.
 */
class ObservableScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    interface ScrollListener {
        fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int)
    }

    private var listener: ScrollListener? = null

    /**
     * One listener is held, and a later call replaces the earlier one.
     */
    fun setOnObservableScrollViewListener(listener: ScrollListener) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // super runs first so the view has scrolled before the listener hears of it. With no
        // listener set, nothing is called.
        listener?.onScrollChanged(l, t, oldl, oldt)
    }
}
