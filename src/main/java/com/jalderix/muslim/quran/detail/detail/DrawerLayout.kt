/*
 * A drawer layout that takes over a touch stream only when the drag is mainly sideways. The down
 * event stores the touch origin, and later move events compare against it. Any
 * IllegalArgumentException from the support drawer's own touch handling is caught, and the method
 * returns false.
 */
package com.jalderix.muslim.quran.detail.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

class DrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : android.support.v4.widget.DrawerLayout(context, attrs, defStyleAttr) {
    /**
     * 判断左右滑动
     */
    private val touchSlop: Int

    /**
     * 手势触摸X
     */
    private var mLastTouchX: Float = 0f

    /**
     * 手势触摸Y
     */
    private var mLastTouchY: Float = 0f

    init {
        // This is the platform's scaled distance a finger must move before the movement counts as
        // a drag.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * 事件拦截
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            val x = ev.x
            val y = ev.y
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastTouchX = x
                    mLastTouchY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    // The distances are cut to whole pixels before they are compared, so moves of
                    // less than a pixel count as zero.
                    val dx = Math.abs(x - mLastTouchX).toInt()
                    val dy = Math.abs(y - mLastTouchY).toInt()
                    // Comparing squared values avoids a square root. With a slop of 8, dx=30 and
                    // dy=5 gives 925 > 64, and 30 > 20, so the drawer intercepts. With dy=10
                    // instead, 30 > 40 fails, and the child keeps the event.
                    if (dx * dx + dy * dy > touchSlop * touchSlop) {//左右滑动
                        return dx > dy * 4
                    }
                }
            }
            // Down events and moves still inside the slop go on to the standard drawer logic, so
            // it can track edge drags.
            return super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false leaves the event with the child views.
            return false
        }

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            return false
        }

    }
}
