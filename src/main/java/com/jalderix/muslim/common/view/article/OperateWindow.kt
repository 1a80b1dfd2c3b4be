/*
 * A popup with three buttons that report the chosen action for one scripture to a listener. Its
 * content is inflated and measured once in init. Those fixed sizes serve both as the window size
 * and in showAt, which places the popup above the scripture's first character. showAt must run
 * before any button is tapped, because the click handlers read the scripture it stores.
 */
package com.jalderix.muslim.common.view.article

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.Scripture

class OperateWindow(private val context: Context) : PopupWindow() {
    private var scripture: Scripture? = null
    var listener: OnSpArticleChoiceListener? = null
    private val locationOnScreen = intArrayOf(0, 0)
    private val contentWidth: Int
    private val contentHeight: Int

    init {
        val window = LayoutInflater.from(context).inflate(R.layout.pop, null)
        // An AT_MOST bound this large lets the layout take its natural size, and that measured
        // size is kept from here on.
        window.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))

        contentWidth = window.measuredWidth
        contentHeight = window.measuredHeight
        contentView = window

        isOutsideTouchable = true
        setBackgroundDrawable(context.resources.getDrawable(R.mipmap.welcome_bg))
        update()
        // With clipping off the popup may be positioned partly past the screen edges.
        isClippingEnabled = false
        width = contentWidth
        height = contentHeight

        window.findViewById<Button>(R.id.btn_fv).setOnClickListener {
            // The button's tag must hold an Int, which is passed on as the action type; the popup
            // closes after the listener runs.
            listener?.onChoice(scripture!!, it.tag as Int)
            dismiss()
        }

        window.findViewById<Button>(R.id.btn_share).setOnClickListener {
            listener?.onChoice(scripture!!, it.tag as Int)
            dismiss()
        }

        window.findViewById<Button>(R.id.btn_read).setOnClickListener {
            listener?.onChoice(scripture!!, it.tag as Int)
            dismiss()
        }
    }

    fun showAt(textView: TextView, scripture: Scripture) {
        this.scripture = scripture
        textView.getLocationInWindow(locationOnScreen)
        val layout = textView.layout
        var pointX = layout.getPrimaryHorizontal(scripture.start).toInt() + locationOnScreen[0]
        // Subtracting the popup height plus 16 puts its bottom 16 px above the top of the line
        // that holds scripture.start.
        var pointY =
                layout.getLineTop(layout.getLineForOffset(scripture.start)) + locationOnScreen[1] - contentHeight - 16
        if (pointX <= 0) {
            pointX = 16
        }
        if (pointY < 0) {
            pointY = 16
        }
        // Example: a screen 1080 wide, a popup 400 wide and pointX 900 give 1300 > 1080, so pointX
        // becomes 664.
        if (pointX + contentWidth > getScreenWidth(context)) {
            pointX = getScreenWidth(context) - contentWidth - 16
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = 8f
        }
        showAtLocation(textView, Gravity.NO_GRAVITY, pointX, pointY)
    }

    private fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
