/*
 * Switches a like control between its liked and unliked looks by setting the icon, its selected
 * flag, the count text color, the layout background and a formatted count string. The two methods
 * change the same four views in mirror order, so a caller toggles between them with the same
 * arguments.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.utils

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sylalor.pro.imuslim.azan.portion.R

object LikeStatusUtils {
    fun changeToLikeStatus(
        context: Context,
        zanIconView: ImageView,
        zanNumView: TextView,
        zanLayout: LinearLayout,
        cnt_like: String
    ) {
        // The selected flag keeps the current state on the icon view itself.
        zanIconView.isSelected = true
        zanIconView.setImageResource((R.mipmap.dua_ic_s))
        zanNumView.setTextColor(context.resources.getColor(R.color.c_929292))
        zanLayout.setBackgroundResource(R.drawable.bg_duas_drawable)
        // cnt_like is passed as the format argument of the string resource.
        zanNumView.text = (context.getString(R.string.azkar_Ameen_ya_rab, cnt_like))
    }

    /**
     * 恢复未点赞情况
     */
    fun changeToDislikeStatus(
        context: Context,
        zanIconView: ImageView,
        zanNumView: TextView,
        zanLayout: LinearLayout,
        cnt_like: String
    ) {
        // Reverses each change made by changeToLikeStatus, with white count text.
        zanIconView.isSelected=(false)
        zanIconView.setImageResource((R.mipmap.dua_ic))
        zanNumView.setTextColor(context.resources.getColor(R.color.c_ffffff))
        zanLayout.setBackgroundResource(R.drawable.bg_unduas_drawable)
        zanNumView.text=(context.getString(R.string.azkar_Duas_for_this, cnt_like))
    }
}
