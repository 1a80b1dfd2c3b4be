/*
 * Click handler for one azkar row that opens the detail screen by class name with the row's id and
 * a fixed type, then reports an analytics event.
 */
package com.jalderix.muslim.today.features.recommend.widget

import android.os.Bundle
import android.view.View

import com.base.library.R
import com.base.library.utils.FirebaseUtils
import com.base.router.Router
import com.jalderix.muslim.today.common.bean.HomeRecommend

/**
 * @Desc: Azkar列表子项点击
 **/

internal class AzkarItemClickListener( private val azkar: HomeRecommend.Azakar,
                                       private val recommendView:AzkarRecommendView,
                                       private val list: List<HomeRecommend.DataBean>
) : View.OnClickListener {

    override fun onClick(v: View) {
        val bundle = Bundle()
        // The id travels as a string under plain keys, so the receiving screen must read these
        // exact names and types.
        bundle.putString("azkar_id_key", azkar.id.toString())
        bundle.putString("azkar_type", "user_azkar")
        Router.openWithExtras(recommendView.context, "com.sylalor.pro.imuslim.azan.portion.azkar.detail.AzkarDetailActivity", bundle)
        FirebaseUtils.getInstance().report(recommendView.context.getString(R.string.dv_click_duas))

    }
}
