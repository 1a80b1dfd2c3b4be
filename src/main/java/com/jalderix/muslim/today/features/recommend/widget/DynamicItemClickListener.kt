/*
 * Click handler for one event row that opens the in-app web page with the row's URL and title as
 * extras, then reports an analytics event.
 */
package com.jalderix.muslim.today.features.recommend.widget

import android.content.Intent
import android.view.View

import com.base.library.R
import com.base.library.utils.FirebaseUtils
import com.base.muslim.webview.WebPlayActivity
import com.jalderix.muslim.today.common.bean.HomeRecommend

/**
 * @Desc: 动态列表子项点击
 **/

internal class DynamicItemClickListener(  private val dynamic: HomeRecommend.Dynamic,
                                          private val recommendView:DynamicRecommendView) : View.OnClickListener {

    override fun onClick(v: View) {
        // Unlike the other row handlers, this starts the activity with an explicit Intent instead
        // of going through Router.
        val intent = Intent(recommendView.context, WebPlayActivity::class.java)
        intent.putExtra("url", dynamic.ad_url)
        intent.putExtra("title", dynamic.title)
        recommendView.context.startActivity(intent)

        FirebaseUtils.getInstance().report(recommendView.context.getString(R.string.dv_click_events))
    }
}
