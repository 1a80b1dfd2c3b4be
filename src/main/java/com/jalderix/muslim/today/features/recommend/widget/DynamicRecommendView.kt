/*
 * Card that lists event banners. Each entry's JSON instance is parsed into a dynamic object whose
 * image fills an inflated row appended to the card's container, and a click on that row opens its
 * web page. The card layout is inflated first so the container can be found.
 */
package com.jalderix.muslim.today.features.recommend.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.today.common.bean.HomeRecommend

/**
 * @Desc: 动态列表
 **/

class DynamicRecommendView : RelativeLayout{

    constructor(context: Context, data: List<HomeRecommend.DataBean>) :  super(context){
        inflateLayout()
        setData(data)
    }

    private fun inflateLayout() {
        inflate(context, R.layout.view_recommend_dynamic, this)
    }

    fun setData(data: List<HomeRecommend.DataBean>) {
        data.forEachIndexed { i, bean ->

            val dynamic = JSONObject.parseObject(bean.instance, HomeRecommend.Dynamic::class.java)

            //动态列表子项

            val view = View.inflate(context, R.layout.view_recommend_dynamic_item, null)

            val ivImage = view.findViewById<ImageView>(R.id.iv)

            // Unlike the other cards, this loads without asBitmap, and the shared placeholder
            // shape shows until the image arrives.
            Glide.with(context).load(dynamic.ad_img).apply(RequestOptions().placeholder(com.base.library.R.drawable.shape_bg_place_img)).into(ivImage)

            findViewById<LinearLayout>(R.id.ll_dynamic).addView(view)

            view.setOnClickListener(DynamicItemClickListener(dynamic, this))

        }
    }


}
