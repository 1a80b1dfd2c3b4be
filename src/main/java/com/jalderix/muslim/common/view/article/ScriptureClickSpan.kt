/*
 * A clickable text span that reports a fixed index when tapped and draws itself in selected or
 * plain colors according to isSelected.
 */
package com.jalderix.muslim.common.view.article

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.base.library.R

class ScriptureClickSpan(
        private val index: Int,
        private val listener: ScriptureClickListener,
        private val context: Context,
        var isSelected: Boolean) : ClickableSpan() {

    /**
     * isSelected is read only when the span is drawn, so a change shows after the span is removed
     * and set again.
     */
    override fun updateDrawState(ds: TextPaint) {
        //设置是否有下划线
        //设置文字颜色
        if (isSelected) {
            ds.color = context.resources.getColor(R.color.c_ffffff)
            ds.isUnderlineText = true
            ds.bgColor = context.resources.getColor(R.color.c_FF02CB5F)
        } else {
            ds.color = context.resources.getColor(R.color.c_0effc2)
        }
    }

    override fun onClick(widget: View?) {
        listener.onClick(index)
    }
}
