/*
 * Vertical list that rebuilds itself from recommendation entries, picking a card view by each
 * entry's type and ending with a fixed footer.
 */
package com.jalderix.muslim.today.features.recommend

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.base.library.R
import com.jalderix.muslim.common.player.ValueListener
import com.jalderix.muslim.today.common.bean.HomeRecommend
import com.jalderix.muslim.today.features.recommend.widget.AzkarRecommendView
import com.jalderix.muslim.today.features.recommend.widget.ChannelRecommendView
import com.jalderix.muslim.today.features.recommend.widget.DynamicRecommendView
import com.jalderix.muslim.today.features.recommend.widget.ScriptureRecommendView

/**
 * @Desc: 推荐列表
 **/
open class HomeRecommendsView : LinearLayout {

    constructor(context: Context):super(context){
        setupLayout()
    }

    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        setupLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        setupLayout()
    }

    private fun setupLayout() {
        orientation = VERTICAL
    }

    fun setRecommends(recommends: List<HomeRecommend>, listener: ValueListener) {
        // Clearing first makes each call replace the list rather than append to it.
        removeAllViews()
        // Types 1 to 4 map to cards, and any other type is skipped without error. For types [2, 5,
        // 1] the list shows a channel card, then an azkar card, then the footer. Only the type 3
        // card receives the listener.
        recommends.forEach { recommend ->
            when (recommend.type) {

                1 -> addView(AzkarRecommendView(context, recommend.data))
                2 -> addView(ChannelRecommendView(context, recommend.data))
                3 -> addView(ScriptureRecommendView(context, recommend.data, listener))
                4 -> addView(DynamicRecommendView(context, recommend.data))

            }
        }
        // The footer is added even when the input list is empty.
        addView(inflate(context, R.layout.view_no_more, null))
    }


}
